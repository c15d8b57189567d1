/*
 * Rebuilds the lore of locked maps from the owner and lock time stored in their custom data, using
 * the current MapLockConfig flags and date pattern, so config changes reach maps locked earlier.
 * The "all" branch sweeps each world's players, with two containers per player, plus every item
 * entity, and sums item counts. The "in-hand" branch touches only the executing player's held map.
 * Both paths pass through isLocked and then refreshLore, which catches its own exceptions and
 * returns 1 or 0.
 */
package com.renvovan.lockmap.command;

import com.renvovan.lockmap.config.MapLockConfig;
import com.mojang.brigadier.CommandDispatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * LockMap /map config update 命令
 *
 * /map config update all    — 更新服务器所有已锁定地图的 Lore（锁定者与日期）
 * /map config update in-hand — 仅更新玩家手中地图物品的 Lore
 */
public class MapConfigUpdateCommand {

	private static final String lockedKey = "lockmap:is_locked";
	/**
	 * These must equal the keys LockMapCommand writes, or maps read as unlocked or fall back to
	 * the defaults in refreshLore.
	 */
	private static final String ownerKey = "lockmap:owner";
	private static final String lockTimeKey = "lockmap:lock_time";
	
	// 线程安全：volatile 确保多线程可见性
	private static volatile int updatedCount = 0;
	/**
	 * Set before the sweep and cleared after it or in the catch block; updatedCount keeps the last
	 * completed total.
	 */
	private static volatile boolean updating = false;
	
	/**
	 * 注册 /map config update 命令树
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
			class_2170.method_9247("map")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("config")
					.then(class_2170.method_9247("update")
						.then(class_2170.method_9247("all")
							.executes(ctx -> updateAllMaps(ctx.getSource()))
						)
						.then(class_2170.method_9247("in-hand")
							.executes(ctx -> updateInHand(ctx.getSource()))
						)
					)
				)
		);
	}
	
	/**
	 * 更新所有已锁定地图的 Lore（锁定者与日期）
	 *
	 * 遍历：
	 * - 所有玩家背包（主背包 + 末影箱）
	 * - 所有世界中的掉落物实体
	 */
	private static int updateAllMaps(class_2168 source) {
		try {
			if (source.method_9211() == null) {
				source.method_9213(class_2561.method_43470("§cServer not found!"));
				return 0;
			}
			// An invalid date pattern would fail every refresh, so it is reported before the sweep.
			if (MapLockConfig.showDate()) {
				new SimpleDateFormat(MapLockConfig.getFullDateTimeFormat());
			}
			
			updatedCount = 0;
			updating = true;
			
			source.method_9226(
				() -> class_2561.method_43470("§e⟳ Updating all locked maps..."),
				true
			);
			
			// Counts items, not stacks: a locked stack of 3 plus a single locked map adds 3 + 1 =
			// 4.
			int total = 0;
			for (class_3218 world : source.method_9211().method_3738()) {
				for (var player : world.method_18456()) {
					// Walks every slot index, including empty slots, which isLocked rejects.
					for (int i = 0; i < player.method_31548().method_5439(); i++) {
						class_1799 stack = player.method_31548().method_5438(i);
						if (isLocked(stack)) {
							total += updateStack(stack);
						}
					}
					for (int i = 0; i < player.method_7274().method_5439(); i++) {
						class_1799 stack = player.method_7274().method_5438(i);
						if (isLocked(stack)) {
							total += updateStack(stack);
						}
					}
				}
				
				// Dropped map items in each world are refreshed through the stack the entity
				// holds.
				for (class_1297 entity : world.method_27909()) {
					if (entity instanceof class_1542 itemEntity) {
						class_1799 stack = itemEntity.method_6983();
						if (isLocked(stack)) {
							total += updateStack(stack);
						}
					}
				}
			}
			
			updatedCount = total;
			updating = false;
			
			final int finalTotal = total;
			source.method_9226(
				() -> class_2561.method_43470("§a✓ Updated ")
					.method_10852(class_2561.method_43470(String.valueOf(finalTotal)).method_27694(s -> s.method_36139(0xFFAA00)))
					.method_27693(" locked maps!"),
				true
			);
			return 1;
			
		} catch (Exception e) {
			// Clears the flag so an exception mid-sweep does not leave it set; maps already
			// refreshed keep their new lore.
			updating = false;
			source.method_9213(class_2561.method_43470("§cError: ")
				.method_10852(class_2561.method_43470(e.getMessage())));
			return 0;
		}
	}
	
	/**
	 * 仅更新玩家手中地图物品的 Lore
	 */
	private static int updateInHand(class_2168 source) {
		try {
			if (source.method_44023() == null) {
				source.method_9213(class_2561.method_43470("§cThis command must be executed by a player!"));
				return 0;
			}
			
			class_1799 mapStack = source.method_44023().method_6047();
			if (mapStack.method_7960() || !mapStack.method_31574(class_1802.field_8204)) {
				source.method_9213(class_2561.method_43470("§cYou must hold a filled map!"));
				return 0;
			}
			
			if (!isLocked(mapStack)) {
				source.method_9213(class_2561.method_43470("§cThe map in your hand is not locked!"));
				return 0;
			}
			
			if (refreshLore(mapStack) > 0) {
				source.method_9226(
					() -> class_2561.method_43470("§a✓ Map updated!"),
					true
				);
				return 1;
			} else {
				source.method_9213(class_2561.method_43470("§cFailed to update the map!"));
				return 0;
			}
			
		} catch (Exception e) {
			source.method_9213(class_2561.method_43470("§cError: ")
				.method_10852(class_2561.method_43470(e.getMessage())));
			return 0;
		}
	}
	
	// 刷新成功时返回该物品堆叠的数量
	private static int updateStack(class_1799 stack) {
		// A failed refresh adds nothing, and a successful one adds the stack's count.
		return refreshLore(stack) > 0 ? stack.method_7947() : 0;
	}
	
	/**
	 * 核心 Lore 刷新逻辑
	 *
	 * 从 NBT 读取已存储的锁定者名称和锁定时间，根据当前配置重新构建 Lore。
	 */
	private static int refreshLore(class_1799 stack) {
		// Any exception, such as SimpleDateFormat rejecting the pattern, becomes a 0 return. The
		// "all" path checks the pattern first, so a bad pattern shows as an error rather than a
		// silent zero count.
		try {
			List<class_2561> lore = new ArrayList<>();
			
			class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
			String owner = "Unknown";
			// Without stored data, the owner reads "Unknown" and the time is 0, which formats as
			// the epoch start in the server's default time zone.
			long lockTime = 0L;
			
			if (nbtComponent != null) {
				class_2487 nbt = nbtComponent.method_57461();
				owner = nbt.method_10558(ownerKey).orElse("Unknown");
				lockTime = nbt.method_10537(lockTimeKey).orElse(0L);
			}
			
			if (MapLockConfig.showOwner()) {
				lore.add(class_2561.method_43470("§7Owner: §e" + owner)
					.method_27694(s -> s.method_10978(false)));
			}
			
			if (MapLockConfig.showDate()) {
				String pattern = MapLockConfig.getFullDateTimeFormat();
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				// The date comes from the stored lock time, unlike in the lock command, so
				// refreshing never moves it to the present.
				String dateStr = sdf.format(new Date(lockTime));
				lore.add(class_2561.method_43470("§7Date: §e" + dateStr)
					.method_27694(s -> s.method_10978(false)));
			}
			
			// The lore is replaced as a whole, so with both flags off an empty list is written.
			stack.method_57379(class_9334.field_49632, new class_9290(lore));
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Same test as LockMapCommand.isLocked, kept as a private copy.
	 */
	private static boolean isLocked(class_1799 stack) {
		if (stack.method_7960() || !stack.method_31574(class_1802.field_8204)) {
			return false;
		}
		
		class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
		if (nbtComponent == null) {
			return false;
		}
		
		class_2487 nbt = nbtComponent.method_57461();
		return nbt.method_10577(lockedKey).orElse(false);
	}
}
