// Stand-in for Minecraft 1.12.2 / Forge, not the real game: one dimension's entities and players.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World {
    public final boolean field_72995_K; // isRemote
    public final List<EntityPlayer> field_73010_i = new ArrayList<>(); // playerEntities
    public final List<Entity> field_72996_f = new ArrayList<>(); // loadedEntityList
    public final WorldProvider field_73011_w; // provider

    public World(int dimension, boolean isRemote) {
        field_73011_w = new WorldProvider(dimension);
        field_72995_K = isRemote;
    }

    // The entity joins unless a handler cancels its EntityJoinWorldEvent
    public boolean spawnEntity(Entity entity) {
        // A cancel keeps players out too, while Minecraft forces them in.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        return field_72996_f.add(entity);
    }
}
