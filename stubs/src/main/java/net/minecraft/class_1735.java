// Stand-in for the game's menu slot: one place of an inventory.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int field_7875;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.field_7875 = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(field_7875);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /** Puts the stack into this slot when the slot takes it. */
    public boolean insert(class_1799 stack) {
        if (!method_7680(stack)) return false;
        field_7871.method_5447(field_7875, stack);
        return true;
    }
}
