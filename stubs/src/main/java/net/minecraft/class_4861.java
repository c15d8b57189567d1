// Stand-in for the game's forging menu: two input slots and a result slot; a change of the inputs
// runs method_24928. The menu type, access context and slot layout are not modelled.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    protected final class_1263 field_22480 = inputs(2);
    protected final class_1731 result = new class_1731();
    protected final class_1657 field_22482;

    public class_4861(Object type, int syncId, class_1661 playerInventory, Object context, Object slots) {
        field_22482 = playerInventory.player;
        addSlot(new class_1735(field_22480, 0));
        addSlot(new class_1735(field_22480, 1));
        addSlot(new class_1735(result, 0));
    }

    @Override
    public void method_7609(class_1263 inventory) {
        super.method_7609(inventory);
        if (inventory == field_22480) method_24928();
    }

    public abstract void method_24928();
}
