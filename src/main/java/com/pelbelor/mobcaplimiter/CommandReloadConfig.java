/*
 * Defines a server command, /reloadconfig, that rereads the mod configuration and reports the
 * outcome to whoever ran it. The name, usage text and permission level feed the command framework,
 * while execute does the reload, logs it and sends a green success or red failure chat message.
 */
package com.pelbelor.mobcaplimiter;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandReloadConfig extends CommandBase {

    @Override
    public String func_71517_b() { // getName
        return "reloadconfig";
    }

    @Override
    public String func_71518_a(ICommandSender sender) { // getUsage
        return "/reloadconfig - Reloads the Mob Cap Limiter configuration";
    }

    @Override
    public int func_82362_a() { // getRequiredPermissionLevel
        // Senders need permission level 2 or higher to run this command.
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException { // execute
        try {
            MobCapLimiter.LOGGER.info("Configuration reload requested by: {}", sender.func_70005_c_()); //getName
            
            // Reload the configuration
            MobCapLimiter.config.reload();
            
            sender.func_145747_a(new TextComponentString( // sendMessage
                TextFormatting.GREEN + "[Mob Cap Limiter] Configuration reloaded successfully!"
            ));
            
            MobCapLimiter.LOGGER.info("Configuration reloaded successfully");
        } catch (Exception e) {
            MobCapLimiter.LOGGER.error("Failed to reload configuration", e);
            
            sender.func_145747_a(new TextComponentString( // sendMessage
                TextFormatting.RED + "[Mob Cap Limiter] Failed to reload configuration: " + e.getMessage()
            ));
        }
    }
}
