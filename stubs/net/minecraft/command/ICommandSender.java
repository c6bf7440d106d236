// Stand-in for Minecraft 1.12.2 / Forge, not the real game: whoever runs a command.
package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

public interface ICommandSender {
    String func_70005_c_(); // getName

    void func_145747_a(TextComponentString message); // sendMessage
}
