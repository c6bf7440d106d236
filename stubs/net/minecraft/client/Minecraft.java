// Stand-in for Minecraft 1.12.2 / Forge, not the real game: the client, with the world and player it shows.
package net.minecraft.client;

import net.minecraft.client.particle.ParticleManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public World field_71441_e; // world
    public EntityPlayer field_71439_g; // player
    public final ParticleManager field_71452_i = new ParticleManager(); // effectRenderer

    public static Minecraft func_71410_x() { // getMinecraft
        return INSTANCE;
    }
}
