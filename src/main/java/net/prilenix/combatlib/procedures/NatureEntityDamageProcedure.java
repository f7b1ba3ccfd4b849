/*
 * Rescales damage dealt to a target whose entity type carries the combatlib:nature_entity tag,
 * choosing the factor from tags on the damage source rather than on an attacker. onEntityAttacked
 * forwards each LivingHurtEvent with its source, target and current amount to the private execute.
 * Execute compares the source against seven damage tags in a fixed order. Fire, ice, blood,
 * evocation and ultrasonic apply ELEMENTAL_BONUS, while water and lightning apply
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
public class NatureEntityDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// Only the source and the target are passed, so this handler also acts on damage that
			// has no attacking entity.
			execute(event, event.getSource(), event.getEntity(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity entity, double amount) {
		// A null event leaves every setAmount branch unreachable, so calls through here change no
		// damage.
		execute(null, damagesource, entity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity entity, double amount) {
		if (damagesource == null || entity == null)
			return;
		// All seven checks multiply the same original amount, not the value written by an earlier
		// check. When a source carries several tags, the last match in this order wins. A source
		// tagged both fire and lightning, with amount 10, bonus 1.5 and penalty 0.5, ends at 10 ×
		// 0.5 = 5, not 7.5.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,new ResourceLocation("combatlib:nature_entity")))) {
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:fire_damage")))) {
				// The configured value itself is the factor, unlike the armor handlers' one plus
				// or minus the value, so a bonus of 1.5 turns 10 into 15.
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ice_damage")))) {
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:blood_damage")))) {
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ultrasonic_damage")))) {
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:water_damage")))) {
				// Water and lightning come after every bonus tag, so on a source that also carries
				// a bonus tag they replace the amount set earlier.
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:lightning_damage")))) {
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
