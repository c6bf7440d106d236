// Stand-in for Minecraft 1.12.2 / Forge, not the real game: posted before a dead player's drops join the world; canceled, none do.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityEvent;

public class PlayerDropsEvent extends EntityEvent {
    public PlayerDropsEvent(EntityPlayer player) {
        super(player);
    }
}
