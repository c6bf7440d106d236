// Stand-in for Minecraft 1.12.2 / Forge, not the real game: loads a mod as Forge does: proxy, then preInit, init and serverStarting.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.relauncher.Side;

public class Loader {

    public static void loadMod(String modClass, Side side, File gameDir, MinecraftServer server) throws Exception {
        Class<?> type = Class.forName(modClass);
        Object mod = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                String proxyClass = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                field.set(mod, Class.forName(proxyClass).getDeclaredConstructor().newInstance());
            }
        }
        // Forge also posts construction, postInit and load-complete events; this stub posts only
        // these three, so a postInit handler never runs.
        Object[] events = {
            new FMLPreInitializationEvent(new File(gameDir, "config")),
            new FMLInitializationEvent(),
            new FMLServerStartingEvent(server)
        };
        for (Object event : events) {
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
    }
}
