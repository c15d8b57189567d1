// Stand-in for the game's player: a name, an inventory whose first slot is the hand, and an ender chest.
package net.minecraft;

public class class_1657 extends class_1297 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1730 enderChest = new class_1730();

    public class_1657(String name) {
        this.name = name;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1730 method_7274() {
        return enderChest;
    }

    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }
}
