/*
 * Limits how many mobs and dropped items a world holds by checking each entity as it joins and
 * rejecting it when a limit is already reached. A non-player living entity passes through up to
 * four stages in order: category cap, per-entity exception limit, per-mod cap and per-dimension
 * total. The first stage that is full cancels the join. An item faces a per-dimension item cap
 * unless a dead player stands close by. Every count is a fresh scan of world.field_72996_f, and
 * all limits come from the shared MobCapLimiter.config, so join handling does nothing while that
 * is null.
 */
package com.pelbelor.mobcaplimiter;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class SpawnHandler {
    
    private static final Set<EntityItem> deathDropItems = new HashSet<>();
    
    /**
     * HIGH priority runs this before default-priority subscribers, so a subscriber that skips
     * canceled events never sees an entity rejected here.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K || MobCapLimiter.config == null) {
            return;
        }
        
        // An entity another handler has already vetoed needs no counting, and the scans below are
        // linear in the number of loaded entities.
        if (event.isCanceled()) {
            return;
        }
        
        // A failure in any check is logged rather than rethrown, so the entity still joins unless
        // a stage had already canceled the event.
        try {
            if (event.getEntity() instanceof EntityItem) {
                handleItemSpawn(event, (EntityItem) event.getEntity());
            } else if (event.getEntity() instanceof EntityLivingBase && 
                       !(event.getEntity() instanceof EntityPlayer)) {
                // Players never reach the caps. Living entities that are not EntityLiving still go
                // through here but skip the category stage.
                handleMobJoinWorld(event, (EntityLivingBase) event.getEntity());
            }
        } catch (Exception e) {
            MobCapLimiter.LOGGER.error("Error handling entity spawn: {}", event.getEntity().getClass().getSimpleName(), e);
        }
    }
    
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().func_130014_f_().field_72995_K) {
            return;
        }
        
        if (event.getEntity() instanceof EntityPlayer && 
            MobCapLimiter.config.isDeathDropProtectionEnabled()) {
        }
    }
    
    /**
     * Each stage returns as soon as it cancels, so only the first full cap is logged. For example,
     * with a mod cap of 10 and 10 matching mobs counted, 10 >= 10 cancels the join; with 9 counted
     * it passes, bringing the total to 10. Unlike the global stage, the category, exception and
     * mod counts do not exclude the joining entity.
     */
    private void handleMobJoinWorld(EntityJoinWorldEvent event, EntityLivingBase entity) {
        ResourceLocation id = EntityList.func_191301_a(entity);
        // Lower-casing the key makes it match the form countSpecificEntity compares against. An
        // unregistered entity gets a null key and skips the exception stage.
        String key = id != null ? id.toString().toLowerCase() : null;
        
        MobCategoryClassifier.Category category = null;
        // Only EntityLiving can be classified, and a null category skips this stage entirely.
        if (entity instanceof EntityLiving) {
            category = MobCategoryClassifier.classify((EntityLiving) entity);
        }
        if (category != null) {
            int categoryCount = countEntitiesInCategory(event.getWorld(), category);
            int categoryLimit = MobCategoryClassifier.getCapForCategory(category);
            if (categoryCount >= categoryLimit) {
                MobCapLimiter.LOGGER.info("Deleting mob - Category cap reached. Entity: {}, Category: {}, Count: {}/{}", 
                    key, category, categoryCount, categoryLimit);
                event.setCanceled(true);
                return;
            }
        }
        
        if (key != null) {
            int exceptionLimit = MobCapLimiter.config.getExceptionLimit(key);
            // A limit of zero or less means the entity has no exception limit, which avoids the
            // scan.
            if (exceptionLimit > 0) {
                int current = countSpecificEntity(event.getWorld(), key);
                if (current >= exceptionLimit) {
                    MobCapLimiter.LOGGER.info("Deleting mob - Exception limit reached. Entity: {}, Count: {}/{}", 
                        key, current, exceptionLimit);
                    event.setCanceled(true);
                    return;
                }
            }
        }
        
        if (id != null) {
            String modId = id.func_110624_b();
            int modCap = MobCapLimiter.config.getModCap(modId);
            // Integer.MAX_VALUE marks a mod without a cap, so no count is made for it.
            if (modCap < Integer.MAX_VALUE) {
                int modCount = countEntitiesFromMod(event.getWorld(), modId);
                if (modCount >= modCap) {
                    MobCapLimiter.LOGGER.info("Deleting mob - Mod cap reached. Entity: {}, Mod: {}, Count: {}/{}", 
                        key, modId, modCount, modCap);
                    event.setCanceled(true);
                    return;
                }
            }
        }
        
        int mobCap = MobCapLimiter.config.getMobCapForDimension(event.getWorld().field_73011_w.getDimension());
        // Leaving out the joining entity stops an entity already in the list from counting against
        // itself. With a cap of 100 and 100 other mobs present, the join is canceled.
        int totalMobs = countTotalMobsExcluding(event.getWorld(), entity);
        
        // The guard skips building the debug arguments when debug logging is off.
        if (MobCapLimiter.LOGGER.isDebugEnabled()) {
            MobCapLimiter.LOGGER.debug("Mob join check - Entity: {}, Total mobs: {}, Cap: {}, Dimension: {}", 
                key, totalMobs, mobCap, event.getWorld().field_73011_w.getDimension());
        }
        
        if (totalMobs >= mobCap) {
            MobCapLimiter.LOGGER.info("Deleting mob - Global cap reached. Entity: {}, Total: {}/{}", 
                key, totalMobs, mobCap);
            event.setCanceled(true);
        }
    }
    
    
    private void handleItemSpawn(EntityJoinWorldEvent event, EntityItem item) {
        // Items near a dead player bypass the item cap entirely, even when the cap is full.
        if (MobCapLimiter.config.isDeathDropProtectionEnabled() && isDeathDrop(item)) {
            return;
        }
        
        int itemCap = MobCapLimiter.config.getItemCapForDimension(event.getWorld().field_73011_w.getDimension());
        int totalItems = countTotalItemsExcluding(event.getWorld(), item);
        
        // With deleteOverCap set, the item is passed to func_70106_y and the event is left
        // uncanceled. Otherwise the join itself is canceled. With a cap of 200 and 200 other items
        // present, either path applies.
        if (totalItems >= itemCap) {
            if (MobCapLimiter.config.deleteOverCap) {
                item.func_70106_y();
            } else {
                event.setCanceled(true);
            }
        }
    }
    
    
    // An item counts as a death drop if a dead player is within 5 blocks (squared distance 25)
    private boolean isDeathDrop(EntityItem item) {
        World world = item.func_130014_f_();
        // Any dead player in the world's player list qualifies, whether or not the item came from
        // that player. A player counts as dead when field_70128_L is set or func_110143_aJ is at
        // most zero.
        for (EntityPlayer player : world.field_73010_i) {
            if ((player.field_70128_L || player.func_110143_aJ() <= 0.0F) && 
                player.func_70092_e(item.field_70165_t, item.field_70163_u, item.field_70161_v) <= 25.0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only EntityLiving entities that pass func_70089_S are counted. Classify runs once per such
     * entity, so this scan costs more than the plain counters.
     */
    private int countEntitiesInCategory(World world, MobCategoryClassifier.Category category) {
        int count = 0;
        for (Object obj : world.field_72996_f) {
            if (obj instanceof EntityLiving && ((EntityLiving) obj).func_70089_S()) {
                EntityLiving entity = (EntityLiving) obj;
                if (category.equals(MobCategoryClassifier.classify(entity))) {
                    count++;
                }
            }
        }
        return count;
    }
    
    
    /**
     * Compares lower-cased ids, matching the key built in handleMobJoinWorld. Unregistered
     * entities never match.
     */
    private int countSpecificEntity(World world, String entityKey) {
        int count = 0;
        for (Object obj : world.field_72996_f) {
            if (obj instanceof EntityLivingBase && !(obj instanceof EntityPlayer) && 
                ((EntityLivingBase) obj).func_70089_S()) {
                EntityLivingBase entity = (EntityLivingBase) obj;
                ResourceLocation id = EntityList.func_191301_a(entity);
                if (id != null && entityKey.equals(id.toString().toLowerCase())) {
                    count++;
                }
            }
        }
        return count;
    }
    
    
    /**
     * Matches on the func_110624_b part of each id, the same value handleMobJoinWorld uses to look
     * up the mod cap.
     */
    private int countEntitiesFromMod(World world, String modId) {
        int count = 0;
        for (Object obj : world.field_72996_f) {
            if (obj instanceof EntityLivingBase && !(obj instanceof EntityPlayer) && 
                ((EntityLivingBase) obj).func_70089_S()) {
                EntityLivingBase entity = (EntityLivingBase) obj;
                ResourceLocation id = EntityList.func_191301_a(entity);
                if (id != null && modId.equals(id.func_110624_b())) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * Uses the same filter as countTotalMobsExcluding but keeps every matching entity.
     */
    private int countTotalMobs(World world) {
        int count = 0;
        for (Object obj : world.field_72996_f) {
            if (obj instanceof EntityLivingBase && !(obj instanceof EntityPlayer) && 
                ((EntityLivingBase) obj).func_70089_S()) {
                count++;
            }
        }
        return count;
    }
    
    private int countTotalMobsExcluding(World world, EntityLivingBase excludeEntity) {
        int count = 0;
        for (Object obj : world.field_72996_f) {
            if (obj instanceof EntityLivingBase && !(obj instanceof EntityPlayer) && 
                ((EntityLivingBase) obj).func_70089_S() && obj != excludeEntity) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Counts every item passing func_70089_S, without leaving one out.
     */
    private int countTotalItems(World world) {
        int count = 0;
        for (Object obj : world.field_72996_f) {
            if (obj instanceof EntityItem && ((EntityItem) obj).func_70089_S()) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Excluding the joining item mirrors countTotalMobsExcluding, so the item is never counted
     * against its own cap.
     */
    private int countTotalItemsExcluding(World world, EntityItem excludeItem) {
        int count = 0;
        for (Object obj : world.field_72996_f) {
            if (obj instanceof EntityItem && ((EntityItem) obj).func_70089_S() && obj != excludeItem) {
                count++;
            }
        }
        return count;
    }
    
    
    /**
     * EntityDragon and EntityWither give true whatever the config says. Other entities give true
     * only when their registered id has a positive exception limit, and unregistered entities give
     * false.
     */
    private boolean isException(EntityLivingBase entity) {
        if (entity instanceof EntityDragon || entity instanceof EntityWither) {
            return true;
        }
        
        ResourceLocation id = EntityList.func_191301_a(entity);
        if (id == null) {
            return false;
        }
        
        return MobCapLimiter.config.getExceptionLimit(id.toString()) > 0;
    }
}
