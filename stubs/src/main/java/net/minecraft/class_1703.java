// Stand-in for the game's menu (screen handler): its slots, and moving a stack into them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    private final List<class_1735> slots = new ArrayList<>();

    protected void addSlot(class_1735 slot) {
        slots.add(slot);
    }

    /** An inventory of input slots whose every change runs method_7609. */
    protected class_1263 inputs(int size) {
        return new class_1277(size) {
            @Override
            protected void changed() {
                method_7609(this);
            }
        };
    }

    public class_1735 method_7611(int index) {
        return slots.get(index);
    }

    /** There is no client here to send the menu's contents to. */
    public void method_7623() {
    }

    public void method_7609(class_1263 inventory) {
        method_7623();
    }

    /** Puts the stack into the first empty slot from start to end - 1 that takes it; true when it moved. */
    public boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        for (int i = 0; i < end - start; i++) {
            class_1735 slot = method_7611(fromLast ? end - 1 - i : start + i);
            if (slot.method_7677().method_7960() && slot.insert(stack)) return true;
        }
        return false;
    }
}
