// Stand-in for Minecraft 1.12.2 / Forge, not the real game: names the proxy class the loader puts in the field, by side.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SidedProxy {
    String clientSide();

    String serverSide();
}
