/*
 * Changes damage dealt to entities in the combatlib:ice_entity type tag according to the damage
 * type's tags. The handler passes the source, victim and amount to the private execute, which
 * tests seven damage tags in turn. Fire, wind, evocation and ultrasonic damage is multiplied by
 * the elemental bonus, and nature, earth and blood damage by the elemental penalty.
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
public class IceEntityDamageProcedure {
	/**
	 * Unlike the armor handlers, this one passes the victim instead of the attacker.
	 */
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getSource(), event.getEntity(), event.getAmount());
		}
	}

	/**
	 * With a null event no tag test can set an amount, so this overload has no effect.
	 */
	public static void execute(DamageSource damagesource, Entity entity, double amount) {
		execute(null, damagesource, entity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity entity, double amount) {
		// Only the source and victim must exist, so damage with no attacking entity is still
		// scaled.
		if (damagesource == null || entity == null)
			return;
		// Victims outside the ice_entity tag keep their damage as is.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))) {
			// The configured value is the whole multiplier, not added to 1: a bonus of 1.5 turns
			// 10 into 15. Every test multiplies the amount read at the start, not an earlier
			// result, so damage in several tags gets only the last matching factor. For example,
			// fire plus nature damage with 1.5 and 0.5 turns 10 into 5, not 7.5.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:fire_damage"))) && event instanceof LivingHurtEvent _livHurtEvent)
				_livHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:wind_damage"))) && event instanceof LivingHurtEvent _livHurtEvent)
				_livHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage"))) && event instanceof LivingHurtEvent _livHurtEvent)
				_livHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ultrasonic_damage"))) && event instanceof LivingHurtEvent _livHurtEvent)
				_livHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			// Penalty example: a setting of 0.5 halves 10 damage to 5.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:nature_damage"))) && event instanceof LivingHurtEvent _livHurtEvent)
				_livHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:earth_damage"))) && event instanceof LivingHurtEvent _livHurtEvent)
				_livHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:blood_damage"))) && event instanceof LivingHurtEvent _livHurtEvent)
				_livHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
		}
	}
}
