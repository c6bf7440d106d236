// Stand-in for Minecraft 1.12.2 / Forge, not the real game: calls each registered @SubscribeEvent method whose parameter takes the posted event.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EventBus {
    private final List<Map.Entry<Object, Method>> handlers = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                handlers.add(new AbstractMap.SimpleEntry<>(target, method));
            }
        }
        // Higher priority first; handlers of one priority keep their registration order
        handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(SubscribeEvent.class).priority()));
    }

    // Returns whether the event ended canceled
    public boolean post(Event event) {
        for (Map.Entry<Object, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return event.isCanceled();
    }
}
