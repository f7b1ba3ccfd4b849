// Stand-in for Minecraft's Mob, not the game itself.
package net.minecraft.world.entity;

public class Mob extends LivingEntity {
	public Mob(EntityType<? extends Mob> type) {
		super(type);
	}
}
