package com.renvovan.lockmap;

import com.renvovan.lockmap.command.LockMapCommand;
import com.renvovan.lockmap.command.MapConfigUpdateCommand;
import com.renvovan.lockmap.command.UnlockMapCommand;
import com.renvovan.lockmap.config.MapLockConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LockMap — Fabric mod entry point
 *
 * LockMap 是一个用于锁定地图物品的 Fabric Mod。
 * 服务器管理员可以通过命令锁定或解锁地图。
 *
 * 功能：
 * - 锁定/解锁地图（需要 OP 权限）
 * - 在地图提示词中添加锁定者信息和日期
 * - 管理员可通过命令更新所有已锁定地图的提示词内容
 *
 * 日志前缀：[LockMap]
 *
 */
public class LockMap implements ModInitializer {
	
	/** Mod ID */
	public static final String MOD_ID = "lockmap";
	
	/** SLF4J 日志实例，所有日志输出以 [LockMap] 为前缀 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	
	/**
	 * Fabric Mod 入口点
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("[LockMap] The mod has been loaded!");
		
		// 加载配置文件
		MapLockConfig.loadConfig();
		
		// 在每个新的命令管理器上注册指令（启动时，以及数据包重载后）
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// All three command classes register the same "map" literal, and Brigadier merges
			// same-named nodes into one tree. Keep the level 2 requirement identical in each,
			// because the merged node keeps only one requirement.
			LockMapCommand.register(dispatcher);
			UnlockMapCommand.register(dispatcher);
			MapConfigUpdateCommand.register(dispatcher);
			LOGGER.info("[LockMap] The commands have been registered!");
		});
	}
}
