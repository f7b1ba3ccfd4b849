// Stand-in for Minecraft's Player, not the game itself.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
	public Player() {
		super(EntityType.f_20532_);
	}
}
