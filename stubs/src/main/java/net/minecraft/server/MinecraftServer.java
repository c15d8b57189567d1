// Stand-in for the game's dedicated server: it loads the mods' main entrypoints, starts two worlds
// with one player of op level 4 who holds a filled map, then runs each line typed on standard input
// as that player's command.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9209;
import net.minecraft.class_9334;

public class MinecraftServer {
    private class_2170 commands = new class_2170();
    private final List<class_3218> worlds = List.of(new class_3218(), new class_3218());
    public final class_3222 player = new class_3222(this, "Player", 4);

    public MinecraftServer() {
        class_1799 map = new class_1799(class_1802.field_8204, 1);
        map.method_57379(class_9334.field_49646, new class_9209(1));
        player.method_31548().method_5447(0, map);
        worlds.get(0).spawn(player);
    }

    public static MinecraftServer start() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        return new MinecraftServer();
    }

    public class_2170 method_3734() {
        return commands;
    }

    /** Reloads the data packs, which builds a new command manager as the game's /reload does. */
    public int reload() {
        commands = new class_2170();
        return 1;
    }

    public List<class_3218> method_3738() {
        return worlds;
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = start();
        System.out.println("Server started. Type a command as Player, e.g. map lock");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            server.commands.execute(server.player.commandSource(), line.trim());
            System.out.println("Held: " + server.player.method_6047().toString().replaceAll("§.", ""));
        }
    }
}
