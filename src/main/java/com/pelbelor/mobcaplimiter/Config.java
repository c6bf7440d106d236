/*
 * Loads the mod's caps from a Forge configuration file into public fields and maps, then answers
 * cap lookups for dimensions, mod ids, exception keys and mob categories. The constructor first
 * checks the version stored in an existing file; an older file is renamed to a backup, and Forge
 * then writes a fresh default file at the same path. load() reads every setting, parses the list
 * entries into maps, and saves only when Forge reports changes, such as keys that were missing.
 * Lookups fall back to the global value or to a fixed default when no entry matches.
 */
package com.pelbelor.mobcaplimiter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.config.Configuration;

public class Config {
    public int globalMobCap;
    public int globalItemCap;
    public int globalParticleCap;

    public Map<Integer, Integer> dimMobCaps = new HashMap<>();
    public Map<Integer, Integer> dimItemCaps = new HashMap<>();
    public Map<Integer, Integer> dimParticleCaps = new HashMap<>();
    public Map<String, Integer> mobExceptions = new HashMap<>();
    public Map<String, Integer> modWideCaps = new HashMap<>();
    
    // Dynamic categorization caps
    public int namedMobCap;
    public int highHealthMobCap;
    public int veryHighHealthMobCap;
    public int bossMobCap;
    public boolean deathDropProtection;
    public boolean useWhitelist;
    public boolean deleteOverCap;
    /**
     * Holds the value read from the file, not CURRENT_VERSION; -1 stops the backup at startup and
     * makes isVersionMismatch false.
     */
    public double configVersion;

    // Configuration constants
    public static final double CURRENT_VERSION = 3.0;

    /**
     * Final, so it is assigned once in the constructor; reload() reuses the same file object.
     */
    private final Configuration config;

    public Config(File configDir) {
        File cfgFile = new File(configDir, MobCapLimiter.MODID + ".cfg");
        
        try {
            // Check if old configuration exists and is outdated
            if (cfgFile.exists()) {
                Configuration tempConfig = new Configuration(cfgFile);
                tempConfig.load();
                // A missing key defaults to CURRENT_VERSION, so a file without a version is never
                // backed up. This temporary reader is used only for this check and is never saved.
                double existingVersion = tempConfig.getFloat("configVersion", "general", (float)CURRENT_VERSION, -1.0f, 100.0f, "");
                tempConfig = null;
                
                // Example: a file at 2.0 is renamed to mobcaplimiter.cfg.backup.2.0. If the rename
                // fails, the old file stays at the path and is loaded as it is.
                if (existingVersion != -1.0f && existingVersion < CURRENT_VERSION) {
                // Backup old configuration
                    File backupFile = new File(configDir, MobCapLimiter.MODID + ".cfg.backup." + existingVersion);
                    if (cfgFile.renameTo(backupFile)) {
                        MobCapLimiter.LOGGER.info("Backed up old config (v{}) to: {}", existingVersion, backupFile.getName());
                    } else {
                        MobCapLimiter.LOGGER.warn("Failed to backup old config file");
                    }
                    // Create a new configuration
                    cfgFile = new File(configDir, MobCapLimiter.MODID + ".cfg");
                    MobCapLimiter.LOGGER.info("Creating new config file for v{}", CURRENT_VERSION);
                }
            }

            config = new Configuration(cfgFile);
        // Any failure here, including inside load(), becomes a RuntimeException and stops
        // construction, so no half-built Config is returned.
        load();
        } catch (Exception e) {
            MobCapLimiter.LOGGER.error("Failed to initialize configuration", e);
            throw new RuntimeException("Critical configuration error", e);
        }
    }

    public void load() {
        // Rereads the file from disk, so reload() picks up edits made while the game is running.
        config.load();

        // Version first
        configVersion = config.getFloat("configVersion", "general", (float)CURRENT_VERSION, -1.0f, 100.0f,
            "Version of the config. Set to -1 to prevent auto-wipe on future updates.");

        // General settings
        useWhitelist = config.getBoolean("exceptionsAreWhitelist", "general", false,
            "If true, exceptions are treated as a whitelist. If false, as a blacklist.");

        // Entity behavior
        deleteOverCap = config.getBoolean("deleteEntitiesOverCap", "general", false,
            "If true, entities that spawn over the cap will be deleted immediately.");

        // Global limits
        globalMobCap = config.getInt("mobCap", "general", 500, 1, Integer.MAX_VALUE,
            "Default global mob cap.");
        // Forge is given a lower bound of 1, so item caps are meant to stay positive.
        globalItemCap = config.getInt("itemCap", "general", 1024, 1, Integer.MAX_VALUE,
            "Default global item cap.");
        globalParticleCap = config.getInt("particleCap", "general", 2048, 1, Integer.MAX_VALUE,
            "Default global particle cap.");
        
        // Dynamic categorization caps
        namedMobCap = config.getInt("namedMobCap", "dynamic_categorization", 50, 1, Integer.MAX_VALUE,
            "Cap for named mobs.");
        highHealthMobCap = config.getInt("highHealthMobCap", "dynamic_categorization", 25, 1, Integer.MAX_VALUE,
            "Cap for mobs with health above 100.");
        veryHighHealthMobCap = config.getInt("veryHighHealthMobCap", "dynamic_categorization", 10, 1, Integer.MAX_VALUE,
            "Cap for mobs with health above 250.");
        bossMobCap = config.getInt("bossMobCap", "dynamic_categorization", 1, 1, Integer.MAX_VALUE,
            "Cap for boss mobs.");
        
        // Death drop protection
        deathDropProtection = config.getBoolean("deathDropProtection", "general", true, 
            "If true, drops from player deaths will ignore the item cap.");

        // Dimensional caps
        dimMobCaps = parseDimensionMap(config.getStringList(
            "dimensionMobCaps", "general", new String[0], "Format: dimId:cap"));
        dimItemCaps = parseDimensionMap(config.getStringList(
            "dimensionItemCaps", "general", new String[0], "Format: dimId:cap"));
        dimParticleCaps = parseDimensionMap(config.getStringList(
            "dimensionParticleCaps", "general", new String[0], "Format: dimId:cap"));

        // Exceptions & mod caps
        mobExceptions = parseCapMap(config.getStringList(
            "exceptions", "general",
            new String[]{
                "minecraft:ender_dragon-1",
                "minecraft:wither-1"
            }, "Format: modid:entity-maxspawns"));

        modWideCaps = parseCapMap(config.getStringList(
            "modcaps", "general", new String[0], "Format: modid-max"));

        // Saving only on change writes default keys and comments into a new or partial file,
        // without rewriting a file that is already complete.
        if (config.hasChanged()) {
            config.save();
        }
    }

    /**
     * Example: "-1:200" gives dimension -1 with cap 200. "0:0" is logged and skipped because the
     * cap must be above zero. If a dimension appears twice, the later entry wins.
     */
    private Map<Integer, Integer> parseDimensionMap(String[] lines) {
        Map<Integer, Integer> result = new HashMap<>();
        for (String entry : lines) {
            if (entry == null || entry.trim().isEmpty()) continue;
            // Splitting on ":" gives exactly two parts only for "dim:cap"; any extra colon fails
            // the length check.
            String[] parts = entry.trim().split(":");
            if (parts.length == 2) {
                try {
                    int dim = Integer.parseInt(parts[0].trim());
                    int cap = Integer.parseInt(parts[1].trim());
                    if (cap > 0) {
                        result.put(dim, cap);
                    } else {
                        MobCapLimiter.LOGGER.warn("Invalid dimension cap (must be > 0): {}", entry);
                    }
                } catch (NumberFormatException e) {
                    MobCapLimiter.LOGGER.warn("Invalid dimension mapping format: {} (expected format: dimId:cap)", entry);
                }
            } else {
                MobCapLimiter.LOGGER.warn("Invalid dimension mapping format: {} (expected format: dimId:cap)", entry);
            }
        }
        return result;
    }

    /**
     * Example: "minecraft:ender_dragon-1" splits on "-" into "minecraft:ender_dragon" and 1. An
     * identifier that contains its own hyphen gives more than two parts and is rejected. A cap of
     * 0 is accepted.
     */
    private Map<String, Integer> parseCapMap(String[] lines) {
        Map<String, Integer> result = new HashMap<>();
        for (String line : lines) {
            if (line == null || line.trim().isEmpty()) continue;
            String[] parts = line.trim().split("-");
            if (parts.length == 2) {
                try {
                    // Keys are lowercased here, so lookups must pass lowercase keys to match.
                    String identifier = parts[0].trim().toLowerCase();
                    int cap = Integer.parseInt(parts[1].trim());
                    if (cap >= 0) {
                        result.put(identifier, cap);
                    } else {
                        MobCapLimiter.LOGGER.warn("Invalid cap value (must be >= 0): {}", line);
                    }
                } catch (NumberFormatException e) {
                    MobCapLimiter.LOGGER.warn("Invalid cap mapping format: {} (expected format: identifier-cap)", line);
                }
            } else {
                MobCapLimiter.LOGGER.warn("Invalid cap mapping format: {} (expected format: identifier-cap)", line);
            }
        }
        return result;
    }

    // === Convenience Accessors ===

    public int getMobCapForDimension(int dim) {
        // Uses the per-dimension value when one is listed, otherwise the global cap.
        return dimMobCaps.getOrDefault(dim, globalMobCap);
    }

    public int getItemCapForDimension(int dim) {
        return dimItemCaps.getOrDefault(dim, globalItemCap);
    }

    public int getParticleCapForDimension(int dim) {
        return dimParticleCaps.getOrDefault(dim, globalParticleCap);
    }

    public int getExceptionLimit(String key) {
        // Returns 0 when the key is not listed; callers cannot tell this apart from an explicit
        // cap of 0.
        return mobExceptions.getOrDefault(key, 0);
    }

    public int getModCap(String modid) {
        // Integer.MAX_VALUE means the mod has no cap.
        return modWideCaps.getOrDefault(modid, Integer.MAX_VALUE);
    }

    public boolean isVersionMismatch() {
        // Example: a file that says 2.0 with CURRENT_VERSION 3.0 gives true, while a file that
        // says -1 gives false.
        return configVersion != -1.0f && configVersion < CURRENT_VERSION;
    }
    
    // Dynamic categorization accessors
    public int getNamedMobCap() {
        return namedMobCap;
    }
    
    public int getHighHealthMobCap() {
        return highHealthMobCap;
    }
    
    public int getVeryHighHealthMobCap() {
        return veryHighHealthMobCap;
    }
    
    public int getBossMobCap() {
        return bossMobCap;
    }
    
    public boolean isDeathDropProtectionEnabled() {
        return deathDropProtection;
    }
    
    // For commands: reload
    public void reload() {
        load();
    }
}
