// Stand-in for Minecraft's Attribute, not the game itself.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
	private final double defaultValue;

	protected Attribute(String descriptionId, double defaultValue) {
		// The description id is dropped here, whereas Minecraft keeps it.
		this.defaultValue = defaultValue;
	}

	/** Marks the attribute as synced to clients; nothing is sent anywhere here. */
	public Attribute m_22084_(boolean syncable) {
		return this;
	}

	public double getDefaultValue() {
		return defaultValue;
	}

	public double sanitizeValue(double value) {
		return value;
	}
}
