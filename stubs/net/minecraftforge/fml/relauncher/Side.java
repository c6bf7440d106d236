// Stand-in for Minecraft 1.12.2 / Forge, not the real game: which side of the game the code runs on.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
