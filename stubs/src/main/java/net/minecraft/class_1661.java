// Stand-in for the game's player inventory: 36 stacks, the first one in the player's hand.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 player;

    public class_1661(class_1657 player) {
        super(36);
        this.player = player;
    }

    /** Gives the stack to the player: it goes into the first empty slot. */
    public void method_7398(class_1799 stack) {
        for (int i = 0; i < method_5439(); i++) {
            if (method_5438(i).method_7960()) {
                method_5447(i, stack);
                return;
            }
        }
    }
}
