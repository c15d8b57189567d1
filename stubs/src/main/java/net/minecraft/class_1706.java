// Stand-in for the game's anvil menu: its result is a copy of the first input.
package net.minecraft;

public class class_1706 extends class_4861 {
    public class_1706(int syncId, class_1661 playerInventory) {
        super(null, syncId, playerInventory, null, null);
    }

    @Override
    public void method_24928() {
        result.method_5447(0, field_22480.method_5438(0).copy());
    }
}
