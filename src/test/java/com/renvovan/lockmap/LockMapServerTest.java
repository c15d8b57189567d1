package com.renvovan.lockmap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovan.lockmap.config.MapLockConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The commands and the config: the server as its main sets it up, and commands typed by its player. */
class LockMapServerTest {
	/**
	 * The path is relative, so it resolves under the working directory, the same config folder the
	 * stub FabricLoader.getConfigDir returns. LockedMapMenusTest deletes the file through this
	 * field too.
	 */
	static final Path CONFIG = Path.of("config", "lockmap.json");
	private MinecraftServer server;

	@BeforeEach
	void start() throws IOException {
		// The file is deleted before start, so each test begins from the defaults rather than from
		// a file an earlier test's setConfig left behind.
		Files.deleteIfExists(CONFIG);
		server = MinecraftServer.start();
	}

	/** Runs the command as the source and gives back the messages it sent. */
	static List<String> run(class_2168 source, String command) {
		// The source's own messages list is returned, not a copy, so it holds everything that
		// source was ever sent. Errors such as an unknown command also arrive there as messages
		// rather than as exceptions.
		source.method_9211().method_3734().execute(source, command);
		return source.messages;
	}

	private List<String> run(String command) {
		return run(server.player.commandSource(), command);
	}

	/** Puts new filled maps into the player's hand and locks them with /map lock. */
	static class_1799 lockNewMap(class_3222 player, int count) {
		// Slot 0 is the hand in the stub player, so this replaces whatever was held. All count
		// maps sit in one stack and are locked together.
		player.method_31548().method_5447(0, new class_1799(class_1802.field_8204, count));
		run(player.commandSource(), "map lock");
		// The locked stack is still in hand, so callers can move it elsewhere and keep checking it
		// by reference.
		return player.method_6047();
	}

	private static class_2487 data(class_1799 stack) {
		return stack.method_58694(class_9334.field_49628).method_57461();
	}

	private static List<String> lore(class_1799 stack) {
		class_9290 lore = stack.method_58694(class_9334.field_49632);
		// This gives null when the stack has no lore at all, which is how unlocking is checked.
		// Otherwise it gives the plain strings, colour codes included.
		return lore == null ? null : lore.lines().stream().map(class_2561::getString).toList();
	}

	private static void setConfig(String json) throws IOException {
		// The file must be written before loadConfig, which reads it from disk.
		Files.writeString(CONFIG, json);
		MapLockConfig.loadConfig();
	}

	@Test
	void loadWritesDefaultConfigAndRegistersCommandsAgainAfterReload() throws IOException {
		// The file exists only because starting the server loaded the config and, finding none,
		// wrote the defaults.
		JsonObject config = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
		assertTrue(config.get("showOwner").getAsBoolean());
		assertTrue(config.get("showDate").getAsBoolean());
		assertEquals("dd.MM.yyyy", config.get("dateFormat").getAsString());
		assertEquals("HH:mm:ss", config.get("timeFormat").getAsString());

		// The form with a leading slash is accepted as well as the bare form.
		assertEquals(List.of("§a✓ Map locked!"), run("/map lock"));
		// After reload the map commands still work, so they were registered again, and the map
		// locked above is still locked.
		run("reload");
		assertEquals(List.of("§a✓ Map unlocked!"), run("map unlock"));
	}

	@Test
	void lockStoresOwnerTimeAndIdAndWritesLore() {
		// Together with the current time taken after the command, this bounds the stored lock
		// time, which is in milliseconds since the epoch.
		long before = System.currentTimeMillis();
		assertEquals(List.of("§a✓ Map locked!"), run("map lock"));
		class_1799 map = server.player.method_6047();
		class_2487 data = data(map);
		assertEquals(Optional.of(true), data.method_10577("lockmap:is_locked"));
		assertEquals(Optional.of("Player"), data.method_10558("lockmap:owner"));
		assertEquals(Optional.of("1"), data.method_10558("lockmap:map_id"));
		long time = data.method_10537("lockmap:lock_time").orElseThrow();
		assertTrue(time >= before && time <= System.currentTimeMillis());
		assertEquals("§7Owner: §ePlayer", lore(map).get(0));
		// The second lore line uses the default date and time patterns joined by one space. The
		// message argument shows the actual line when the match fails.
		assertTrue(lore(map).get(1).matches("§7Date: §e\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d"), lore(map).get(1));

		// Locking twice is refused. Three more refusals follow: a source with no player, a player
		// built with 1 instead of 4 as its last argument (for whom the command is reported
		// unknown), and a hand holding paper.
		assertEquals(List.of("§cThis map is already locked!"), run("map lock"));
		assertEquals(List.of("§cThis command must be executed by a player!"), run(new class_2168(server, null, 4), "map lock"));
		class_3222 guest = new class_3222(server, "Guest", 1);
		assertEquals(List.of("§cUnknown or incomplete command: map lock"), run(guest.commandSource(), "map lock"));
		server.player.method_31548().method_5447(0, new class_1799(class_1802.PAPER, 1));
		assertEquals(List.of("§cYou must hold a filled map!"), run("map lock"));
	}

	@Test
	void unlockDropsFlagAndLoreButKeepsOwner() {
		run("map lock");
		assertEquals(List.of("§a✓ Map unlocked!"), run("map unlock"));
		class_1799 map = server.player.method_6047();
		// Unlocking removes the flag entirely rather than setting it false, keeps the owner, and
		// removes the whole lore component.
		assertEquals(Optional.empty(), data(map).method_10577("lockmap:is_locked"));
		assertEquals(Optional.of("Player"), data(map).method_10558("lockmap:owner"));
		assertNull(lore(map));
		assertEquals(List.of("§cThis map is not locked!"), run("map unlock"));
	}

	@Test
	void updateInHandRebuildsLoreFromStoredTimeUnderNewConfig() throws IOException {
		// The player starts with an unlocked filled map in hand.
		assertEquals(List.of("§cThe map in your hand is not locked!"), run("map config update in-hand"));
		run("map lock");
		class_1799 map = server.player.method_6047();
		// The stored time is kept so the expected lore can be formatted from it.
		long time = data(map).method_10537("lockmap:lock_time").orElseThrow();

		// Only two keys are given, so timeFormat keeps its default HH:mm:ss and the expected line
		// uses yyyy/MM/dd HH:mm:ss. With showOwner false, the lore is that single date line.
		setConfig("{\"showOwner\": false, \"dateFormat\": \"yyyy/MM/dd\"}");
		// The lore is rebuilt from the stored lock time, not from the time of the update, so it
		// matches a formatting of time.
		assertEquals(List.of("§a✓ Map updated!"), run("map config update in-hand"));
		assertEquals(List.of("§7Date: §e" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(time))), lore(map));
	}

	@Test
	void updateAllRefreshesAndCountsEveryLockedMap() throws IOException {
		// A second player is spawned into the world, and its maps are counted by update all.
		class_3222 second = new class_3222(server, "Second", 4);
		server.method_3738().get(1).spawn(second);
		// There are six locked maps in all: three in this one stack, then one each in the ender
		// chest, on the ground and in the hand. So the count is per map, not per stack.
		class_1799 stackOfThree = lockNewMap(second, 3);
		class_1799 inEnderChest = lockNewMap(server.player, 1);
		// The same stack stays in hand until the next lockNewMap replaces it, so it is counted
		// once, from the ender chest. The player's starting map is also overwritten and not
		// counted.
		server.player.method_7274().method_5447(5, inEnderChest);
		class_1799 dropped = lockNewMap(server.player, 1);
		server.method_3738().get(1).spawn(new class_1542(dropped));
		class_1799 inHand = lockNewMap(server.player, 1);
		class_1799 unlocked = new class_1799(class_1802.field_8204, 1);
		// This unlocked map must be skipped: it is not counted and gets no lore.
		server.player.method_31548().method_5447(8, unlocked);

		setConfig("{\"showOwner\": false}");
		assertEquals(List.of("§e⟳ Updating all locked maps...", "§a✓ Updated 6 locked maps!"),
				run(new class_2168(server, null, 4), "map config update all"));
		for (class_1799 map : List.of(stackOfThree, inEnderChest, dropped, inHand)) {
			assertEquals(1, lore(map).size());
			assertTrue(lore(map).get(0).startsWith("§7Date: "));
		}
		assertNull(lore(unlocked));
	}

	@Test
	void emptyOrBrokenConfigGivesDefaultsAndABadPatternIsReported() throws IOException {
		// These are the defaults written by start, kept for comparison.
		String defaults = Files.readString(CONFIG);
		// An empty file is replaced with exactly the defaults.
		setConfig("");
		assertEquals(defaults, Files.readString(CONFIG));

		// SimpleDateFormat rejects the pattern letter q, and its message is reported as the lock
		// error.
		setConfig("{\"dateFormat\": \"qq\"}");
		assertEquals(List.of("§cError: Illegal pattern character 'q'"), run("map lock"));

		// Broken JSON is left on disk as written. The following unlock and lock still succeed, so
		// the settings in use no longer hold the bad pattern.
		setConfig("{\"dateFormat\": ");
		assertEquals("{\"dateFormat\": ", Files.readString(CONFIG));
		assertEquals(List.of("§a✓ Map unlocked!"), run("map unlock"));
		assertEquals(List.of("§a✓ Map locked!"), run("map lock"));
	}
}
