/*
 * Adds the level-2 "map unlock" command, which reuses LockMapCommand.isLocked to confirm the held
 * filled map is locked. It then deletes only the lock flag from the custom data and removes the
 * lore component. The owner, lock time and map id keys stay behind, and a later lock overwrites
 * them.
 */
package com.renvovan.lockmap.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * LockMap /map unlock 命令
 *
 * /map unlock
 * 解锁玩家手持的地图。
 * - 移除自定义 NBT 数据中的锁定标记（lockmap:is_locked）
 * - 移除 Lore（提示词恢复为空）
 */
public class UnlockMapCommand {
	
	/**
	 * Must match the flag key that LockMapCommand writes and checks.
	 */
	private static final String lockedKey = "lockmap:is_locked";
	
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
			class_2170.method_9247("map")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("unlock")
					.executes(ctx -> unlockMap(ctx.getSource()))
				)
		);
	}
	
	private static int unlockMap(class_2168 source) {
		try {
			if (source.method_44023() == null) {
				source.method_9213(class_2561.method_43470("§cThis command must be executed by a player!"));
				return 0;
			}
			
			class_1799 mapStack = source.method_44023().method_6047();
			if (!mapStack.method_31574(class_1802.field_8204)) {
				source.method_9213(class_2561.method_43470("§cYou must hold a filled map!"));
				return 0;
			}
			
			if (!LockMapCommand.isLocked(mapStack)) {
				source.method_9213(class_2561.method_43470("§cThis map is not locked!"));
				return 0;
			}
			
			class_9279 nbtComponent = mapStack.method_58694(class_9334.field_49628);
			class_2487 mapNbt = nbtComponent != null ? nbtComponent.method_57461() : new class_2487();
			
			mapNbt.method_10551(lockedKey);
			// The custom data component is dropped when method_33133 holds for the trimmed
			// compound; otherwise the remaining keys are written back.
			if (mapNbt.method_33133()) {
				mapStack.method_57381(class_9334.field_49628);
			} else {
				mapStack.method_57379(class_9334.field_49628, class_9279.method_57456(mapNbt));
			}
			
			// Removes all lore, including lines the lock command did not write.
			mapStack.method_57381(class_9334.field_49632);
			
			source.method_9226(
				() -> class_2561.method_43470("§a✓ Map unlocked!"),
				true
			);
			return 1;
			
		} catch (Exception e) {
			source.method_9213(class_2561.method_43470("§cError").method_27693(": ").method_27693(e.getMessage()));
			return 0;
		}
	}
}
