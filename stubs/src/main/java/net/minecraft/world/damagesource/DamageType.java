// Stand-in for Minecraft's DamageType, not the game itself: a kind of damage and the tags it is in.
package net.minecraft.world.damagesource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DamageType {
	private final Set<TagKey<DamageType>> tags = new HashSet<>();

	/** The host's part: puts this damage type in a tag, as a datapack does. */
	public DamageType tag(String tag) {
		tags.add(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(tag)));
		return this;
	}

	boolean is(TagKey<DamageType> tag) {
		return tags.contains(tag);
	}
}
