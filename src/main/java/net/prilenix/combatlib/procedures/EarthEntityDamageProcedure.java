/*
 * Changes damage taken by an entity whose type is in the combatlib:earth_entity tag, according to
 * the elemental tags on the damage source. The handler hands the event, the damage source, the
 * hurt entity and the amount to execute, which tests six damage tags in turn. Ice, water,
 * evocation and auric scale the amount by ELEMENTAL_BONUS, and wind and lightning scale it by
 * ELEMENTAL_PENALTY.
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
public class EarthEntityDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// Only the source and the hurt entity are read, and no attacking entity is looked up,
			// so damage with no attacker is still scaled.
			execute(event, event.getSource(), event.getEntity(), event.getAmount());
		}
	}

	/**
	 * With a null event, every instanceof LivingHurtEvent test fails and no amount changes.
	 */
	public static void execute(DamageSource source, Entity entity, double amount) {
		execute(null, source, entity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource source, Entity entity, double amount) {
		// Returns before any tag lookup when either the source or the hurt entity is missing.
		if (source == null || entity == null)
			return;
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity")))) {
			// Each matching tag overwrites the amount computed from the original value instead of
			// multiplying the previous result. A source in both ice_damage and wind_damage
			// therefore ends at amount × ELEMENTAL_PENALTY, the last match.
			if (source.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ice_damage")))) {
				// With amount 4 and ELEMENTAL_BONUS 2, the event amount becomes 8.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (source.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:water_damage")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (source.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (source.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:auric_damage")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// The penalty tags come last, so any penalty match overrides an earlier bonus match on
			// the same source.
			if (source.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:wind_damage")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if (source.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:lightning_damage")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
