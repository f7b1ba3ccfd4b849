// Stand-in for Minecraft's AttributeInstance, not the game itself: one entity's base value of an attribute and
// its modifiers, kept by their UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
	private final Attribute attribute;
	private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
	private double baseValue;

	public AttributeInstance(Attribute attribute) {
		this.attribute = attribute;
		this.baseValue = attribute.getDefaultValue();
	}

	public double m_22115_() {
		return baseValue;
	}

	public void m_22100_(double baseValue) {
		this.baseValue = baseValue;
	}

	/** Whether a modifier with the same UUID is applied. */
	public boolean m_22109_(AttributeModifier modifier) {
		return modifiers.containsKey(modifier.id());
	}

	/** Applies a modifier; one with the same UUID may not be applied twice. */
	public void m_22118_(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
			throw new IllegalArgumentException("Modifier " + modifier.id() + " is already applied");
	}

	public void m_22120_(UUID id) {
		modifiers.remove(id);
	}

	/** The base value plus every modifier, kept within the attribute's bounds. */
	public double m_22135_() {
		// Additions only, recomputed on each call, whereas Minecraft also applies multiply
		// operations.
		double value = baseValue;
		for (AttributeModifier modifier : modifiers.values())
			value += modifier.amount();
		return attribute.sanitizeValue(value);
	}
}
