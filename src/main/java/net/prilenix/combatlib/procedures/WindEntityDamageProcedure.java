/*
 * Scales hurt events whose target matches the combatlib:wind_entity tag, using the combatlib
 * element damage tags on the damage source. The subscribed listener forwards the event, its
 * source, target and current amount to the private execute, which is the only place the amount is
 * rewritten. The public execute passes a null event, so it runs the checks but never changes
 * damage. Every element check multiplies the amount read on entry rather than a running value, so
 * factors never stack within one event.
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
public class WindEntityDamageProcedure {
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
		// A null source or target returns before any tag lookup, leaving the event's amount as it
		// was.
		if (damagesource == null || entity == null)
			return;
		// Wind entities take extra damage from lightning, earth, evocation and auric sources, less from ice and fire
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))) {
			// These are separate ifs, not else-if, and each writes the entry amount times its
			// factor, so when a source carries several element tags the last matching check
			// decides. For example, a source tagged both lightning and fire with amount 10 and
			// ELEMENTAL_PENALTY 0.5 ends at 5, not 10 times the bonus times the penalty.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:lightning_damage")))) {
				// Only a real LivingHurtEvent is written, and the double product is narrowed to
				// float for setAmount: 10 with ELEMENTAL_BONUS 1.5 becomes 15.0f.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:earth_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:auric_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ice_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			// Fire is checked last, so its penalty replaces any earlier match on the same source.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:fire_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
