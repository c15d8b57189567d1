/*
 * Adds the level-2 "map lock" command, which marks the held filled map as locked. It does this by
 * writing four lockmap keys into the map's custom data and replacing its lore with the owner and
 * date lines that MapLockConfig enables. Checks run in a fixed order: player, filled map, not
 * already locked. Each failed check sends an error and returns 0, and success returns 1.
 * MapConfigUpdateCommand later reads the stored owner and lock time to rebuild the lore, and
 * UnlockMapCommand reuses isLocked.
 */
package com.renvovan.lockmap.command;

import com.renvovan.lockmap.config.MapLockConfig;
import com.mojang.brigadier.CommandDispatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9209;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * LockMap /map lock 命令
 * /map lock
 * 锁定玩家手持的地图，在自定义数据中写入锁定标记，并添加锁定者/日期提示词。
 */
public class LockMapCommand {

	// 自定义 NBT 键名，避免与其他 Mod 冲突
	private static final String lockedKey = "lockmap:is_locked";
	/**
	 * These key strings are repeated in MapConfigUpdateCommand and UnlockMapCommand, so changing
	 * them here alone stops those commands from finding the data.
	 */
	private static final String ownerKey = "lockmap:owner";
	private static final String lockTimeKey = "lockmap:lock_time";
	private static final String mapIdKey = "lockmap:map_id";
	
	/**
	 * 注册 /map lock 命令
	 * @param dispatcher 命令分发器
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		// Each command class registers its own "map" literal with the same level-2 requirement,
		// and Brigadier merges same-named literals so the children end up under one node.
		dispatcher.register(
			class_2170.method_9247("map")
				.requires(source -> source.method_9259(2))  // 需要 OP >= 2
				.then(class_2170.method_9247("lock")
					.executes(ctx -> lockMap(ctx.getSource()))
				)
		);
	}
	
	/**
	 * 核心锁定逻辑
	 *
	 * 流程：
	 * 1. 验证执行者为玩家
	 * 2. 验证玩家持有地图
	 * 3. 检查是否已锁定
	 * 4. 获取 map_id
	 * 5. 注入自定义 NBT（lockmap:is_locked 等）
	 * 6. 设置锁定者和日期提示词
	 */
	private static int lockMap(class_2168 source) {
		try {
			// 1. 验证执行者为玩家
			if (source.method_44023() == null) {
				source.method_9213(class_2561.method_43470("§cThis command must be executed by a player!"));
				return 0;
			}
			
			// 2. 获取手持物品，验证为已填充地图
			class_1799 mapStack = source.method_44023().method_6047();
			if (!mapStack.method_31574(class_1802.field_8204)) {
				source.method_9213(class_2561.method_43470("§cYou must hold a filled map!"));
				return 0;
			}
			
			// 3. 检查是否重复锁定
			if (isLocked(mapStack)) {
				source.method_9213(class_2561.method_43470("§cThis map is already locked!"));
				return 0;
			}
			
			// 4. 获取地图 ID
			class_9209 mapIdComp = mapStack.method_58695(class_9334.field_49646, null);
			// A map without an id component still locks, with "unknown" stored in place of the
			// number.
			String mapIdStr = mapIdComp != null ? String.valueOf(mapIdComp.comp_2315()) : "unknown";
			
			// 5. 注入自定义 NBT 数据
			class_9279 nbtComponent = mapStack.method_58694(class_9334.field_49628);
			// Starting from the existing custom data means keys already on the stack go back into
			// the compound that is written at the end.
			class_2487 mapNbt = nbtComponent != null ? nbtComponent.method_57461() : new class_2487();
			mapNbt.method_10556(lockedKey, true);
			mapNbt.method_10582(ownerKey, source.method_44023().method_5477().getString());
			// The time is stored as epoch milliseconds rather than as formatted text, so the date
			// line can be rebuilt later under a different pattern.
			mapNbt.method_10544(lockTimeKey, System.currentTimeMillis());
			mapNbt.method_10582(mapIdKey, mapIdStr);
			mapStack.method_57379(class_9334.field_49628, class_9279.method_57456(mapNbt));
			
			// 6. 设置 Lore（显示锁定者、时间信息）
			List<class_2561> lore = new ArrayList<>();
			
			if (MapLockConfig.showOwner()) {
				String playerName = source.method_44023().method_5477().getString();
				lore.add(class_2561.method_43470("§7Owner: §e" + playerName).method_27694(s -> s.method_10978(false)));
			}
			
			// This line formats a fresh current time, taken from a separate clock read than the
			// stored lock time.
			if (MapLockConfig.showDate()) {
				String pattern = MapLockConfig.getFullDateTimeFormat();
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				String dateStr = sdf.format(new Date());
				lore.add(class_2561.method_43470("§7Date: §e" + dateStr).method_27694(s -> s.method_10978(false)));
			}
			
			// 7. 应用 Lore
			mapStack.method_57379(class_9334.field_49632, new class_9290(lore));
			
			source.method_9226(
					() -> class_2561.method_43470("§a✓ Map locked!"),
					true
				);
			return 1;
			
		} catch (Exception e) {
			source.method_9213(class_2561.method_43470("§cError")
				.method_27693(": ")
				.method_27693(e.getMessage()));
			return 0;
		}
	}
	
	/**
	 * 检查地图物品是否已被锁定
	 * 读取自定义 NBT 中的 lockmap:is_locked 字段
	 */
	public static boolean isLocked(class_1799 stack) {
		// Empty or non-map stacks are rejected before any component is read, so callers can pass
		// any slot's stack.
		if (stack.method_7960() || !stack.method_31574(class_1802.field_8204)) {
			return false;
		}
		
		class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
		if (nbtComponent == null) {
			return false;
		}
		
		class_2487 nbt = nbtComponent.method_57461();
		// A missing flag counts as unlocked.
		return nbt.method_10577(lockedKey).orElse(false);
	}
}
