// Stand-in for the game's item registry: the filled map, and paper for the cartography table.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8204 = new class_1792("filled_map");
    public static final class_1792 PAPER = new class_1792("paper");
}
