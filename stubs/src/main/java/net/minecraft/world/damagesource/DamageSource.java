// Stand-in for Minecraft's DamageSource, not the game itself: a hit's damage type and the entity that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final DamageType type;
	@Nullable
	private final Entity attacker;

	public DamageSource(DamageType type, @Nullable Entity attacker) {
		this.type = type;
		this.attacker = attacker;
	}

	/** Whether the damage type is in the tag. */
	public boolean m_269533_(TagKey<DamageType> tag) {
		return type.is(tag);
	}

	/** The entity that caused the damage, or null. */
	@Nullable
	public Entity m_7639_() {
		return attacker;
	}
}
