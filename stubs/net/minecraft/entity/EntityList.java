// Stand-in for Minecraft 1.12.2 / Forge, not the real game: makes entities by id and remembers each one's id.
package net.minecraft.entity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityElderGuardian;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityList {
    private static final Map<Entity, ResourceLocation> KEYS = new WeakHashMap<>();

    // Any id that is not one of these makes a plain mob
    public static Entity createEntity(ResourceLocation id, World world) {
        Entity entity;
        switch (id.toString()) {
            case "minecraft:item": entity = new EntityItem(world); break;
            case "minecraft:ender_dragon": entity = new EntityDragon(world); break;
            case "minecraft:wither": entity = new EntityWither(world); break;
            case "minecraft:elder_guardian": entity = new EntityElderGuardian(world); break;
            default: entity = new EntityLiving(world);
        }
        KEYS.put(entity, id);
        return entity;
    }

    public static ResourceLocation func_191301_a(Entity entity) { // getKey
        return KEYS.get(entity);
    }
}
