/*
 * Adjusts the damage taken by any entity whose type has the combatlib:blood_entity tag, based on
 * the tags of the damage source. Sinful, ice and holy damage are multiplied by ELEMENTAL_BONUS,
 * and nature, evocation and undead damage by ELEMENTAL_PENALTY. onEntityAttacked passes the event,
 * its source, the hurt entity and the current amount to the private execute, which sets the result
 * on the event. No attacking entity is needed.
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
public class BloodEntityDamageProcedure {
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
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:blood_entity")))) {
			// These checks are separate ifs, and each one scales the original amount. A source
			// with several matching tags is therefore not multiplied twice; the last match wins. A
			// source tagged both holy and nature ends at amount * ELEMENTAL_PENALTY.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:sinful_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ice_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:holy_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:nature_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:undead_damage")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
