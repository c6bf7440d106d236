// Stand-in for Minecraft 1.12.2 / Forge, not the real game: the ender dragon.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityDragon extends EntityLiving {
    public EntityDragon(World world) {
        super(world);
    }
}
