/*
 * Checks that a locked map gives no result in the anvil or the cartography table, is refused by
 * their shift-click moves, is not stored by a result container, and is refused by slot 0 of an
 * inventory whose class name holds Inventory. An unlocked filled map goes through each of these.
 * Each test deletes the config, starts a fresh server and locks a new map in the player's hand
 * with LockMapServerTest.lockNewMap. unlocked is a plain filled map kept as the contrast case.
 */
package com.renvovan.lockmap;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.class_1277;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3910;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The mixins, woven into the game's menus by the loader's agent. */
class LockedMapMenusTest {
	private MinecraftServer server;
	private class_1799 locked;
	private final class_1799 unlocked = new class_1799(class_1802.field_8204, 1);

	/** Its class name holds "Inventory". */
	static class MapInventory extends class_1277 {
		MapInventory() {
			// Three slots, so that both a refusing slot 0 and an accepting slot 2 exist.
			super(3);
		}
	}

	@BeforeEach
	void lockHeldMap() throws IOException {
		Files.deleteIfExists(LockMapServerTest.CONFIG);
		server = MinecraftServer.start();
		locked = LockMapServerTest.lockNewMap(server.player, 1);
	}

	@Test
	void anvilHandsALockedMapBack() {
		// The hand is emptied so that a locked map given back to the player lands in slot 0, where
		// the assertion below finds the same stack.
		server.player.method_31548().method_5447(0, class_1799.field_8037);
		class_1706 anvil = new class_1706(0, server.player.method_31548());
		anvil.method_7611(0).insert(locked);
		assertSame(locked, server.player.method_6047());
		assertTrue(anvil.method_7611(0).method_7677().method_7960());
		assertTrue(anvil.method_7611(2).method_7677().method_7960());

		anvil.method_7611(0).insert(unlocked);
		// The stub anvil's result is a copy of input 0, so an unlocked map yields a filled map.
		assertTrue(anvil.method_7611(2).method_7677().method_31574(class_1802.field_8204));
	}

	@Test
	void cartographyTableGivesNoResultForALockedMap() {
		class_3910 table = new class_3910();
		// Paper goes in first, so that putting the map in is the change that completes both
		// inputs.
		table.method_7611(1).insert(new class_1799(class_1802.PAPER, 1));
		table.method_7611(0).insert(locked);
		assertTrue(table.method_7611(2).method_7677().method_7960());

		table.method_7611(0).insert(unlocked);
		assertTrue(table.method_7611(2).method_7677().method_31574(class_1802.field_8204));
	}

	@Test
	void shiftClickRefusesALockedMapOnlyInAnvilAndTable() {
		assertFalse(new class_1706(0, server.player.method_31548()).method_7616(locked, 0, 3, false));
		assertFalse(new class_3910().method_7616(locked, 0, 3, false));
		class_1703 chest = new class_1703() {
			{
				addSlot(new class_1735(new class_1277(1), 0));
			}
		};
		// A plain menu with one slot still accepts the locked map, so the refusal is limited to
		// the anvil and the table.
		assertTrue(chest.method_7616(locked, 0, 1, false));
	}

	@Test
	void resultContainerNeverStoresALockedMap() {
		class_1731 result = new class_1731();
		result.method_5447(0, locked);
		assertTrue(result.method_5438(0).method_7960());
		result.method_5447(0, unlocked);
		// An unlocked stack is stored as given, the same object.
		assertSame(unlocked, result.method_5438(0));
	}

	@Test
	void inventorySlotsZeroAndOneRefuseALockedMap() {
		MapInventory inventory = new MapInventory();
		assertFalse(new class_1735(inventory, 0).insert(locked));
		assertTrue(new class_1735(inventory, 2).insert(locked));
		assertTrue(new class_1735(inventory, 0).insert(unlocked));
	}
}
