// Stand-in for Minecraft's EntityType, not the game itself: a kind of living entity, its attributes and the tags
// it is in. Every type created is kept, as the game's registry keeps them.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
	private static final List<EntityType<? extends LivingEntity>> TYPES = new ArrayList<>();
	/** The player. */
	public static final EntityType<Player> f_20532_ = new EntityType<>();

	private final Set<TagKey<EntityType<?>>> tags = new HashSet<>();
	final Set<Attribute> attributes = new LinkedHashSet<>();

	@SuppressWarnings("unchecked")
	public EntityType() {
		// The stand-in has living entities only.
		TYPES.add((EntityType<? extends LivingEntity>) this);
	}

	public static List<EntityType<? extends LivingEntity>> all() {
		return Collections.unmodifiableList(TYPES);
	}

	/** The base class that type tests start from, Entity for every type. */
	public Class<? extends Entity> m_142225_() {
		return Entity.class;
	}

	/** Whether this type is in the tag. */
	public boolean m_204039_(TagKey<EntityType<?>> tag) {
		return tags.contains(tag);
	}

	/** The host's part: puts this type in a tag, as a datapack does. */
	public EntityType<T> tag(String tag) {
		tags.add(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(tag)));
		return this;
	}

	/** Gives every entity of this type created from now on the attribute. */
	public void addAttribute(Attribute attribute) {
		attributes.add(attribute);
	}
}
