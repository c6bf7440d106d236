// Stand-in for Minecraft 1.12.2 / Forge, not the real game: the second lifecycle event.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
