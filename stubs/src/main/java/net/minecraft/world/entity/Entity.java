// Stand-in for Minecraft's Entity, not the game itself.
package net.minecraft.world.entity;

public class Entity {
	private final EntityType<?> type;

	public Entity(EntityType<?> type) {
		this.type = type;
	}

	public EntityType<?> m_6095_() {
		return type;
	}
}
