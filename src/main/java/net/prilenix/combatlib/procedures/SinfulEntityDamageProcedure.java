/*
 * Rescales the damage dealt to entities in the combatlib:sinful_entity tag according to the
 * element tags on the damage source, during Forge's LivingHurtEvent. The subscriber passes the
 * event, its source, its victim and the current amount to the private execute. That method
 * multiplies the amount by ELEMENTAL_BONUS for undead damage and by ELEMENTAL_PENALTY for holy,
 * blood or evocation damage.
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
public class SinfulEntityDamageProcedure {
	/**
	 * Registered on the Forge event bus through the class annotation; the amount passed on is
	 * whatever earlier handlers have already left on the event.
	 */
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getSource(), event.getEntity(), event.getAmount());
		}
	}

	/**
	 * With no event, every instanceof check in the private execute fails, so this overload runs
	 * the tag checks but never changes an amount.
	 */
	public static void execute(DamageSource damagesource, Entity entity, double amount) {
		execute(null, damagesource, entity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity entity, double amount) {
		if (damagesource == null || entity == null)
			return;
		// Each branch below multiplies the same incoming amount rather than the previous branch's
		// result, so when a source carries several tags the last match wins: with amount 10,
		// undead plus holy tags first set 10 × bonus and then overwrite it with 10 × penalty.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:sinful_entity")))) {
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:undead_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:holy_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:blood_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
