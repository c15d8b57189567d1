// Stand-in for the game's data component types: the three that LockMap reads and writes.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_9209> field_49646 = new class_9331<>("map_id");
    public static final class_9331<class_9290> field_49632 = new class_9331<>("lore");
}
