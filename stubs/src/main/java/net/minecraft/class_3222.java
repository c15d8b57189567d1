// Stand-in for the game's server player: a player on a server, with an op level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final int opLevel;

    public class_3222(MinecraftServer server, String name, int opLevel) {
        super(name);
        this.server = server;
        this.opLevel = opLevel;
    }

    public class_2168 commandSource() {
        return new class_2168(server, this, opLevel);
    }
}
