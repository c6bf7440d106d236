/*
 * Registers the mod with Forge and sets it up in stages. Pre-init builds the shared Config and
 * registers the spawn and item-drop event handlers. Init hands side-specific setup to the proxy.
 * Server start adds the command that reloads the configuration.
 */
package com.pelbelor.mobcaplimiter;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * acceptableRemoteVersions "*" lets clients connect whether or not they have this mod.
 */
@Mod(
        modid = MobCapLimiter.MODID,
        name = MobCapLimiter.NAME,
        version = MobCapLimiter.VERSION,
        acceptableRemoteVersions = "*",
        acceptedMinecraftVersions = "[1.12.2]"
)
public class MobCapLimiter {
    public static final String MODID = "mobcaplimiter";
    public static final String NAME = "Mob Cap Limiter";
    public static final String VERSION = "3.0";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    /**
     * Shared static settings that the handlers read. It is set in preInit before they are
     * registered, so it is ready when they first run.
     */
    public static Config config;

    /**
     * Forge fills this field with the client or the server class, depending on the side the game
     * is running on.
     */
    @SidedProxy(
            clientSide = "com.pelbelor.mobcaplimiter.ClientProxy",
            serverSide = "com.pelbelor.mobcaplimiter.CommonProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        LOGGER.info("Initializing {} v{}", NAME, VERSION);

        try {
            config = new Config(event.getModConfigurationDirectory());
            LOGGER.info("Configuration loaded successfully");
        } catch (Exception e) {
            LOGGER.error("Failed to load configuration", e);
            throw new RuntimeException("Critical error during configuration loading", e);
        }

        // Registration comes after the config is built, so handlers never start before their
        // settings exist.
        MinecraftForge.EVENT_BUS.register(new SpawnHandler());
        MinecraftForge.EVENT_BUS.register(new ItemDropBlocker());
        LOGGER.info("Event handlers registered");
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        LOGGER.info("Initializing proxy-specific features");
        proxy.init();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        LOGGER.info("Registering server commands");
        event.registerServerCommand(new CommandReloadConfig());
    }
}
