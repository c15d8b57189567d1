// Stand-in for the game's text style: italic and colour, unset when null.
package net.minecraft;

public record class_2583(Boolean italic, Integer color) {
    public class_2583 method_10978(Boolean italic) {
        return new class_2583(italic, color);
    }

    public class_2583 method_36139(int color) {
        return new class_2583(italic, color);
    }
}
