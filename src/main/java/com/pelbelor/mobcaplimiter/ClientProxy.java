/*
 * Client-side init that adds particle trimming to the shared proxy setup.
 */
package com.pelbelor.mobcaplimiter;

import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        super.init();
        // The handler acts at the end of each client tick and trims queued particles.
        MinecraftForge.EVENT_BUS.register(new ParticleHandler());
        MobCapLimiter.LOGGER.debug("Client proxy initialized with particle handler");
    }
}
