// Stand-in for Minecraft 1.12.2 / Forge, not the real game: holds the particles queued to be shown.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.Queue;

public class ParticleManager {
    public final Queue<Object> queuedParticles = new ArrayDeque<>();
}
