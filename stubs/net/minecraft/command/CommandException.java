// Stand-in for Minecraft 1.12.2 / Forge, not the real game: a command that could not be run.
package net.minecraft.command;

public class CommandException extends Exception {
}
