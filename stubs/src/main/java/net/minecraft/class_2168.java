// Stand-in for the game's command source: who runs a command. Its feedback and errors go to the
// console and are kept in messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int opLevel;
    public final List<String> messages = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3222 player, int opLevel) {
        this.server = server;
        this.player = player;
        this.opLevel = opLevel;
    }

    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_9259(int level) {
        return opLevel >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        method_9213(feedback.get());
    }

    public void method_9213(class_2561 message) {
        messages.add(message.getString());
        System.out.println(message.getString().replaceAll("§.", ""));
    }
}
