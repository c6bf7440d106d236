// Stand-in for Minecraft 1.12.2 / Forge, not the real game: an entity with health; it is alive while its health is above 0.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    private float health = 20.0F;
    private float maxHealth = 20.0F;

    public EntityLivingBase(World world) {
        super(world);
    }

    public float func_110143_aJ() { // getHealth
        return health;
    }

    public float func_110138_aP() { // getMaxHealth
        return maxHealth;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
        health = maxHealth;
    }

    @Override
    public boolean func_70089_S() { // isEntityAlive
        return super.func_70089_S() && health > 0.0F;
    }
}
