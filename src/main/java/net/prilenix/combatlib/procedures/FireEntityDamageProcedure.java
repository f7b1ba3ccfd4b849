/*
 * Scales damage taken by entities carrying the fire_entity tag, according to the damage source's
 * element tags. Wind, water, evocation and auric damage multiply the amount by ELEMENTAL_BONUS,
 * while ice and nature damage multiply it by ELEMENTAL_PENALTY. The config values are direct
 * factors here, not offsets from 1 as in the armor handlers. The handler passes the source, the
 * hurt entity and the current amount to the private execute. The public overload passes a null
 * event and so changes nothing.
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
public class FireEntityDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The hurt entity is passed, not the attacker, so damage with no attacking entity
			// still gets scaled.
			execute(event, event.getSource(), event.getEntity(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity entity, double amount) {
		execute(null, damagesource, entity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity entity, double amount) {
		// Only a null source or a null hurt entity stops the method; no attacker is needed.
		if (damagesource == null || entity == null)
			return;
		// The six checks below are independent ifs, and each starts from the original amount, so
		// matches do not stack and the last matching tag decides. With 10 damage, bonus 1.5 and
		// penalty 0.5, a source tagged both wind_damage and ice_damage ends at 5, not 7.5.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))) {
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:wind_damage")))) {
				// With ELEMENTAL_BONUS at 1.5, 10 wind damage becomes 15.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:water_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// Auric damage uses the same bonus factor as wind, water and evocation.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:auric_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// From here on the factor is ELEMENTAL_PENALTY. Because these checks come last, they
			// override any bonus match above.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ice_damage")))) {
				// The penalty is a direct factor too: 0.5 halves 10 damage to 5.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			// Nature is checked last, so its factor wins over every earlier match.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:nature_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
