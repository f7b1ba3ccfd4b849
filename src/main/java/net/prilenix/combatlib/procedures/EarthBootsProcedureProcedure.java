/*
 * Scales damage taken by an entity whose FEET slot holds an item in the combatlib:earth_armor tag,
 * based on the attacker's entity type tags. Execute receives the event, the hurt entity, the
 * source entity and the amount from the handler. Wind, lightning or ender attackers have the
 * amount reduced by ELEMENTAL_ARMOR_BONUS, while ice, water, evocation or auric attackers have it
 * raised by ELEMENTAL_ARMOR_PENALTY.
 */
package net.prilenix.combatlib.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;

@Mod.EventBusSubscriber
public class EarthBootsProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * Without an event, this overload reaches no setAmount call and leaves every amount as it was.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// A null source entity ends the method before any tag lookup, so damage with no attacking
		// entity is never scaled here.
		if (entity == null || sourceentity == null)
			return;
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_armor")))) {
			// This group is checked before the raising group, so an attacker tagged in both groups
			// takes the reduced amount.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:lightning_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))) {
				// With amount 12 and ELEMENTAL_ARMOR_BONUS 0.5, the new amount is 12 × (1 − 0.5) =
				// 6.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:auric_entity")))) {
				// With amount 12 and ELEMENTAL_ARMOR_PENALTY 0.5, the new amount is 12 × 1.5 = 18.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
