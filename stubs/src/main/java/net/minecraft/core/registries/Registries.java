// Stand-in for Minecraft's Registries, not the game itself: the registry keys that tags are made for.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;

public class Registries {
	/** Entity types. */
	public static final ResourceKey<EntityType<?>> f_256939_ = new ResourceKey<>(new ResourceLocation("entity_type"));
	/** Damage types. */
	public static final ResourceKey<DamageType> f_268580_ = new ResourceKey<>(new ResourceLocation("damage_type"));
}
