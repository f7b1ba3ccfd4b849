/*
 * Scales damage dealt to entities whose type has the combatlib:ender_entity tag, using damage-type
 * tags on the DamageSource itself rather than on the attacker. onEntityAttacked passes the event,
 * its source, the victim and the amount to the private execute. The public overload passes no
 * event, so it only runs the checks.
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
public class EnderEntityDamageProcedure {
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
		if (damagesource == null || entity == null)
			return;
		// Each tag test below computes from the original amount parameter, not from the event's
		// current value. Several matching tags therefore don't compound: the last match wins,
		// which puts the evocation and undead penalty ahead of any bonus.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))) {
			// For example, 8 holy_damage with ELEMENTAL_BONUS 1.5 becomes 12. Here the config
			// value is a direct multiplier, unlike the armor handlers' 1 ± fraction.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:holy_damage")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:earth_damage")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ultrasonic_damage")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:holy_damage")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:water_damage")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// Evocation and undead damage use ELEMENTAL_PENALTY. With 8 damage and a penalty of
			// 0.5 the result is 4, whatever bonus matched earlier.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:undead_damage")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
