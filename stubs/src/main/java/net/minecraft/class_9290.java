// Stand-in for the game's lore component: the lines shown under an item's name.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> lines) {
    public class_9290 {
        lines = List.copyOf(lines);
    }

    @Override
    public String toString() {
        return lines.toString();
    }
}
