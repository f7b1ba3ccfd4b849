/*
 * Calls m_22120_ with a fixed UUID on the entity's CombatlibModAttributes.TEST attribute instance;
 * null is ignored, and the entity must be a LivingEntity or the cast fails.
 */
package net.prilenix.combatlib.procedures;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.prilenix.combatlib.init.CombatlibModAttributes;

public class TestProcProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		((LivingEntity) entity).m_21051_(CombatlibModAttributes.TEST.get()).m_22120_(UUID.fromString("6f1c2a3e-8d4b-4e7a-9b05-3c2d1e0f4a7b"));
	}
}
