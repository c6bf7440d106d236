package com.pelbelor.mobcaplimiter;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Cancels player death drops when the world has too little room under its item cap.
 */
public class ItemDropBlocker {
    
    @SubscribeEvent
    public void onPlayerDrop(PlayerDropsEvent event) {
        if (event.getEntity().func_130014_f_().field_72995_K) return; // getWorld().isRemote
        // config stays null until preInit builds it.
        if (MobCapLimiter.config == null) return;

        World world = event.getEntity().func_130014_f_(); // getWorld()
        
        try {
            // With protection on, death drops are never cancelled.
            if (MobCapLimiter.config.isDeathDropProtectionEnabled()) {
                // If death drop protection is enabled, don't block player-death drops at all
                return;
            }

            int playerCount = world.field_73010_i.size(); // playerEntities.size()
            int itemCount = 0;

            for (Object obj : world.field_72996_f) { // loadedEntityList
                if (obj instanceof EntityItem && ((EntityItem)obj).func_70089_S()) { // isEntityAlive()
                    itemCount++;
                }
            }

            // Drops pass only while the item cap leaves room for a full inventory (41 slots) a player
            int minToAllowDrops = playerCount * 41;
            // E.g. 2 players need 82. A cap of 1024 with 950 live items leaves 74, so the drops
            // are cancelled. Room goes negative once the count passes the cap.
            int room = MobCapLimiter.config.getItemCapForDimension(world.field_73011_w.getDimension()) - itemCount;

            if (room < minToAllowDrops) {
                event.setCanceled(true);
                MobCapLimiter.LOGGER.debug("Blocked player death drops due to low room under the item cap ({} < {})", room, minToAllowDrops);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so the drops then go ahead.
            MobCapLimiter.LOGGER.error("Error handling player death drops", e);
        }
    }
}
