// Stand-in for Minecraft's RangedAttribute, not the game itself: an attribute whose value stays within its bounds.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
	private final double min;
	private final double max;

	public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
		super(descriptionId, defaultValue);
		this.min = min;
		this.max = max;
	}

	@Override
	public double sanitizeValue(double value) {
		// NaN stays NaN here, whereas Minecraft returns min.
		return Math.max(min, Math.min(max, value));
	}
}
