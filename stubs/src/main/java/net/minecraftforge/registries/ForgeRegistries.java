// Stand-in for Forge's ForgeRegistries, not Forge itself.
package net.minecraftforge.registries;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class ForgeRegistries {
	public static final ForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>();
}
