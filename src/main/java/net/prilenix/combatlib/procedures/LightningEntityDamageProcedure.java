/*
 * Scales damage dealt to targets in the combatlib:lightning_entity tag according to the tags on
 * the damage source. The Forge event bus calls onEntityAttacked for each LivingHurtEvent, and it
 * passes the event, source, target and current amount to the private execute. Earth, nature,
 * evocation and ultrasonic damage multiply the amount by ELEMENTAL_BONUS, while wind and water
 * damage multiply it by ELEMENTAL_PENALTY.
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
public class LightningEntityDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount is whatever the event holds when this handler runs, so a change made
			// earlier by another handler becomes the base here.
			execute(event, event.getSource(), event.getEntity(), event.getAmount());
		}
	}

	/**
	 * The event is null here, so every instanceof check in execute fails: the tag tests run, but
	 * no amount is ever set.
	 */
	public static void execute(DamageSource damagesource, Entity entity, double amount) {
		execute(null, damagesource, entity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity entity, double amount) {
		if (damagesource == null || entity == null)
			return;
		// Only targets in this entity tag are affected, and any other target leaves the event
		// amount as it was.
		if (entity.m_6095_().m_204039_(
				TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:lightning_entity")))) {
			if (damagesource.m_269533_(
					TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:earth_damage")))
					&& (event instanceof LivingHurtEvent _hurtEvent)) {
				// Example: with ELEMENTAL_BONUS at 1.5, a 10-point hit becomes 15. Each branch
				// multiplies the original amount, not the value set by an earlier branch, so when
				// a source carries several of these tags the last matching branch decides the
				// result.
				_hurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(
					TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:nature_damage")))
					&& (event instanceof LivingHurtEvent _hurtEvent)) {
				_hurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(
					TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))
					&& (event instanceof LivingHurtEvent _hurtEvent)) {
				_hurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(
					TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ultrasonic_damage")))
					&& (event instanceof LivingHurtEvent _hurtEvent)) {
				_hurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(
					TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:wind_damage")))
					&& (event instanceof LivingHurtEvent _hurtEvent)) {
				// Example: with ELEMENTAL_PENALTY at 0.5, an 8-point hit becomes 4.
				_hurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if (damagesource.m_269533_(
					TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:water_damage")))
					&& (event instanceof LivingHurtEvent _hurtEvent)) {
				_hurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
