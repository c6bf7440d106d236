// Stand-in for Minecraft 1.12.2 / Forge, not the real game: anything that stands in a world; all stand at its origin.
package net.minecraft.entity;

import net.minecraft.world.World;

/**
 * Concrete here, while Minecraft's Entity is abstract.
 */
public class Entity {
    private final World world;
    private String customName = "";
    public boolean field_70128_L; // isDead
    public double field_70165_t; // posX
    public double field_70163_u; // posY
    public double field_70161_v; // posZ

    public Entity(World world) {
        this.world = world;
    }

    public World func_130014_f_() { // getEntityWorld
        return world;
    }

    public boolean func_70089_S() { // isEntityAlive
        return !field_70128_L;
    }

    public void func_70106_y() { // setDead
        field_70128_L = true;
    }

    public double func_70092_e(double x, double y, double z) { // getDistanceSq
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void setCustomNameTag(String name) {
        customName = name;
    }

    public boolean func_145818_k_() { // hasCustomName
        return !customName.isEmpty();
    }
}
