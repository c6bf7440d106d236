/*
 * Caps the client's pending particle queue once per second, using the particle limit the config
 * gives for the current dimension. A static block looks up the particle manager's queued-particle
 * field by reflection once. At each client tick end a counter is bumped, and every 20th tick reads
 * the queue through that field and removes entries from its head until its size is within the cap.
 * If the lookup failed, ticks still run but trim nothing.
 */
package com.pelbelor.mobcaplimiter;

import java.lang.reflect.Field;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ParticleHandler {
    
    private int tickCounter = 0;
    private static Field particleQueueField = null;
    private static boolean reflectionFailed = false;
    
    static {
        try {
            // Try to access the "queuedParticles" field using reflection
            particleQueueField = ParticleManager.class.getDeclaredField("queuedParticles");
            particleQueueField.setAccessible(true);
        } catch (Exception e) {
            particleQueueField = null;
            reflectionFailed = true;
            MobCapLimiter.LOGGER.debug("Particle reflection access failed, particle limiting will be limited");
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so the counter advances once per tick; nothing runs before
        // the config is loaded.
        if (event.phase != TickEvent.Phase.END || MobCapLimiter.config == null) return;

        tickCounter++;
        if (tickCounter < 20) return; // Check every second
        tickCounter = 0;

        try {
            Minecraft mc = Minecraft.func_71410_x(); // getMinecraft()
            if (mc.field_71441_e == null || mc.field_71439_g == null) return; // world null, player null

            // Get the current dimension ID
            World world = mc.field_71441_e;
            int dimId = world.field_73011_w.getDimension();
            int particleCap = MobCapLimiter.config.getParticleCapForDimension(dimId);

            if (!reflectionFailed && particleQueueField != null) {
                ParticleManager particleManager = mc.field_71452_i; // effectRenderer
                Queue<?> queue = (Queue<?>) particleQueueField.get(particleManager);
                // Example: with a cap of 100 and 130 queued, 30 entries are polled off the head.
                while (queue.size() > particleCap) {
                    queue.poll();
                }
            }

        } catch (Exception e) {
            MobCapLimiter.LOGGER.debug("Error in particle handler tick", e);
        }
    }
}
