// Stand-in for Minecraft 1.12.2 / Forge, not the real game: a "namespace:path" id; the namespace is minecraft when none is given.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String id) {
        String[] parts = id.toLowerCase(Locale.ROOT).split(":", 2);
        namespace = parts.length == 2 ? parts[0] : "minecraft";
        path = parts[parts.length - 1];
    }

    public String func_110624_b() { // getNamespace
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
