// Stand-in for Minecraft 1.12.2 / Forge, not the real game: a mob.
package net.minecraft.entity;

import net.minecraft.world.World;

/**
 * Abstract in Minecraft, concrete here.
 */
public class EntityLiving extends EntityLivingBase {
    public EntityLiving(World world) {
        super(world);
    }
}
