/*
 * Passes an ADDITION modifier of amount 1 with a fixed UUID to m_22118_ on the entity's
 * FIREELEMENTDAMAGE attribute, but only when m_22109_ on an equal modifier returns false; null
 * entities are ignored and non-living ones fail the cast.
 */
package net.prilenix.combatlib.procedures;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.prilenix.combatlib.init.CombatlibModAttributes;

public class TestUnprocProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The test and the call build separate modifiers with the same UUID, name, amount and
		// operation, so any change must be made to both.
		if (!((LivingEntity) entity).m_21051_(CombatlibModAttributes.FIREELEMENTDAMAGE.get()).m_22109_(new AttributeModifier(UUID.fromString("6f1c2a3e-8d4b-4e7a-9b05-3c2d1e0f4a7b"), "modifier_name", 1, AttributeModifier.Operation.ADDITION)))
			((LivingEntity) entity).m_21051_(CombatlibModAttributes.FIREELEMENTDAMAGE.get()).m_22118_(
					new AttributeModifier(UUID.fromString("6f1c2a3e-8d4b-4e7a-9b05-3c2d1e0f4a7b"), "modifier_name", 1, AttributeModifier.Operation.ADDITION));
	}
}
