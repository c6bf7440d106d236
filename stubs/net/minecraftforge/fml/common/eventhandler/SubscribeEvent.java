// Stand-in for Minecraft 1.12.2 / Forge, not the real game: marks an event handler method.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Forge's also has receiveCanceled, which is missing here.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
    EventPriority priority() default EventPriority.NORMAL;
}
