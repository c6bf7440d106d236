// Stand-in for Minecraft 1.12.2 / Forge, not the real game: a command that the server runs by name.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public abstract class CommandBase {
    public abstract String func_71517_b(); // getName

    public abstract String func_71518_a(ICommandSender sender); // getUsage

    public abstract int func_82362_a(); // getRequiredPermissionLevel

    public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException; // execute
}
