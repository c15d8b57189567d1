// Stand-in for the game's cartography table menu: slot 0 the map, slot 1 the paper, slot 2 the result,
// a copy of the map when both inputs are filled.
package net.minecraft;

public class class_3910 extends class_1703 {
    private final class_1263 inventory = inputs(2);
    private final class_1731 result = new class_1731();

    public class_3910() {
        addSlot(new class_1735(inventory, 0));
        addSlot(new class_1735(inventory, 1));
        addSlot(new class_1735(result, 0));
    }

    @Override
    public void method_7609(class_1263 inventory) {
        method_17381(inventory.method_5438(0), inventory.method_5438(1), result.method_5438(0));
    }

    private void method_17381(class_1799 map, class_1799 paper, class_1799 oldResult) {
        result.method_5447(0, map.method_7960() || paper.method_7960() ? class_1799.field_8037 : map.copy());
    }
}
