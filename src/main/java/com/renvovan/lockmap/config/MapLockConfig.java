/*
 * Loads display settings for locked maps from lockmap.json in the Fabric config directory and
 * serves them through static getters. The getters read the shared static config. Until loadConfig
 * has set it, each getter returns the same defaults as the Config field initializers. A missing
 * file, or one that parses to null, is replaced by a newly written default file.
 */
package com.renvovan.lockmap.config;

import com.renvovan.lockmap.LockMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class MapLockConfig {

    public static class Config {
        public boolean showOwner = true;
        public boolean showDate = true;
        public String dateFormat = "dd.MM.yyyy";
        public String timeFormat = "HH:mm:ss";
    }

    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static Config config;

    private static Path configPath;

    public static void loadConfig() {
        try {
            configPath = FabricLoader.getInstance().getConfigDir().resolve("lockmap.json");
            if (Files.exists(configPath)) {
                String json = Files.readString(configPath);
                config = gson.fromJson(json, Config.class);

                // Gson returns null for empty or whitespace-only input, so that case falls back to
                // defaults and rewrites the file.
                if (config == null) {
                    config = new Config();
                    saveConfig();
                }
            } else {
                config = new Config();
                saveConfig();
            }
        } catch (IOException | JsonSyntaxException e) {
            // On a read or syntax failure the defaults are kept in memory but not saved, so the
            // existing file is left as it is.
            config = new Config();
            LockMap.LOGGER.error("[LockMap] Error loading configuration; default values are being used", e);
        }
    }

    private static void saveConfig() {
        try {
            // Creating the parent directories first keeps the write from failing when the config
            // directory does not exist yet. A save failure is only logged, and the in-memory
            // values still apply.
            Files.createDirectories(configPath.getParent());
            Files.writeString(configPath, gson.toJson(config));
        } catch (IOException e) {
            LockMap.LOGGER.error("[LockMap] Error saving the configuration", e);
        }
    }

    public static boolean showOwner() {
        return config == null || config.showOwner;
    }

    public static boolean showDate() {
        return config == null || config.showDate;
    }

    public static String getDateFormat() {
        return config != null ? config.dateFormat : "dd.MM.yyyy";
    }

    public static String getTimeFormat() {
        return config != null ? config.timeFormat : "HH:mm:ss";
    }

    /**
     * With the defaults this yields the pattern "dd.MM.yyyy HH:mm:ss".
     */
    public static String getFullDateTimeFormat() {
        return getDateFormat() + " " + getTimeFormat();
    }
}
