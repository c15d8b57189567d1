// Stand-in for the game's server world: its players and other entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
    private final List<class_3222> players = new ArrayList<>();
    private final List<class_1297> entities = new ArrayList<>();

    public void spawn(class_1297 entity) {
        entities.add(entity);
        if (entity instanceof class_3222 player) players.add(player);
    }

    public List<class_3222> method_18456() {
        return players;
    }

    public Iterable<class_1297> method_27909() {
        return entities;
    }
}
