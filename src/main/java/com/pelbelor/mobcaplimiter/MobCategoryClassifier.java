package com.pelbelor.mobcaplimiter;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.monster.EntityElderGuardian;
import net.minecraft.util.ResourceLocation;

public class MobCategoryClassifier {
    
    public enum Category {
        NAMED,
        HIGH_HEALTH,   // >100 health
        VERY_HIGH_HEALTH, // >250 health
        BOSS, // Boss mobs (Ender Dragon, Wither, etc.)
    }
    
    /**
     * Determines the category of a living entity based on its properties.
     * @param entity The entity to categorize
     * @return The category, or null if no special category applies
     */
    public static Category classify(EntityLiving entity) {
        if (entity == null || !entity.func_70089_S()) { // isEntityAlive()
            return null;
        }

        // Check for boss mobs first (highest priority)
        if (isBossEntity(entity)) {
            return Category.BOSS;
        }
        
        // Check health-based categories
        float health = entity.func_110138_aP(); // getMaxHealth()
        if (health > 250.0f) {
            return Category.VERY_HIGH_HEALTH;
        }
        
        if (health > 100.0f) {
            return Category.HIGH_HEALTH;
        }
        
        // Check for named mobs last (lowest priority)
        if (entity.func_145818_k_()) { // hasCustomName()
            return Category.NAMED;
        }
        
        return null; // No special category
    }
    
    /**
     * Checks if the entity is a boss mob that should be categorized as BOSS.
     */
    private static boolean isBossEntity(EntityLiving entity) {
        // Vanilla boss entities
        if (entity instanceof EntityDragon || entity instanceof EntityWither) {
            return true;
        }
        
        // Elder Guardian is treated as a boss
        if (entity instanceof EntityElderGuardian) {
            return true;
        }

        // Check entity registry name for common boss patterns
        ResourceLocation entityId = EntityList.func_191301_a(entity); // getKey()
        if (entityId != null) {
            String entityName = entityId.toString().toLowerCase();
            if (entityName.contains("boss") || entityName.contains("king") || 
                entityName.contains("queen") || entityName.contains("lord") ||
                entityName.contains("master") || entityName.contains("elder") ||
                entityName.contains("ancient") || entityName.contains("supreme")) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Gets the cap for a given category from the config.
     */
    public static int getCapForCategory(Category category) {
        Config config = MobCapLimiter.config;
        if (config == null) {
            return Integer.MAX_VALUE; // Fallback to no cap
        }
        
        switch (category) {
            case NAMED:
                return config.getNamedMobCap();
            case HIGH_HEALTH:
                return config.getHighHealthMobCap();
            case VERY_HIGH_HEALTH:
                return config.getVeryHighHealthMobCap();
            case BOSS:
                return config.getBossMobCap();
            default:
                return Integer.MAX_VALUE;
        }
    }
}
