// Stand-in for Minecraft 1.12.2 / Forge, not the real game: marks a mod's main class and its lifecycle methods.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public @interface Mod {
    String modid();

    String name();

    String version();

    String acceptableRemoteVersions();

    String acceptedMinecraftVersions();

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventHandler {
    }
}
