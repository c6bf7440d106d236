// Stand-in for Minecraft 1.12.2 / Forge, not the real game: the elder guardian.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityElderGuardian extends EntityLiving {
    public EntityElderGuardian(World world) {
        super(world);
    }
}
