/*
 * Shared proxy setup; it only logs, and the client proxy builds on it.
 */
package com.pelbelor.mobcaplimiter;

public class CommonProxy {
    
    public void init() {
        MobCapLimiter.LOGGER.debug("Common proxy initialized");
    }
}
