// Stand-in for Minecraft 1.12.2 / Forge, not the real game: marks a class that only the given side has.
package net.minecraftforge.fml.relauncher;

/**
 * No runtime retention here, unlike Forge's SideOnly.
 */
public @interface SideOnly {
    Side value();
}
