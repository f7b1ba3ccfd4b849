/*
 * Rescales damage taken by targets whose entity type is tagged combatlib:water_entity, based on
 * the damage type's element tags rather than on any attacker or held item. onEntityAttacked passes
 * the hurt event, the damage source, the victim and the current amount to the private execute,
 * which runs six independent tag checks in order. Every check multiplies the same starting amount.
 * When a damage type carries several element tags, the last match wins instead of stacking. The
 * public overload supplies no event and changes nothing.
 */
package net.prilenix.combatlib.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;

@Mod.EventBusSubscriber
public class WaterEntityDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getSource(), event.getEntity(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity entity, double amount) {
		execute(null, damagesource, entity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity entity, double amount) {
		// No attacker is needed, so damage with no attacking entity is still scaled when its type
		// carries a matching tag.
		if (damagesource == null || entity == null)
			return;
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))) {
			// ELEMENTAL_BONUS multiplies directly: amount 8 with a bonus of 1.5 becomes 12.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:lightning_damage")))) {
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:nature_damage")))) {
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:auric_damage")))) {
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// Penalty checks run after all bonus checks, so a type tagged both lightning and fire
			// ends at the penalty. For example, amount 10 with bonus 1.5 and penalty 0.5 gives 15
			// first and then 5.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:fire_damage")))) {
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			// This is last in the chain, so an earth match overrides every earlier result for this
			// hit.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:earth_damage")))) {
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
