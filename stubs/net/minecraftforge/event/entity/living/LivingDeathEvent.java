// Stand-in for Minecraft 1.12.2 / Forge, not the real game: posted when a living entity dies.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingDeathEvent extends EntityEvent {
    public LivingDeathEvent(EntityLivingBase entity) {
        super(entity);
    }
}
