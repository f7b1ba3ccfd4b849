/*
 * Lowers or raises the damage an entity takes when the item in its legs slot has the
 * combatlib:auric_armor item tag. Which way it goes depends on the attacker's tags.
 * onEntityAttacked passes the event, the hurt entity, the attacker from m_7639_ and the current
 * amount to the private execute, which writes the new amount back into the event.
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
public class AuricLeggingsProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount passed on is whatever the event holds when this subscriber runs, so a
			// change another subscriber made earlier gets scaled again.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		// Passes no event, and every setAmount below sits behind an instanceof LivingHurtEvent
		// check that null never passes.
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Damage with no attacker entity leaves the amount unchanged.
		if (entity == null || sourceentity == null)
			return;
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_armor")))) {
			// This five-tag group is tested first. An attacker that also has the holy or
			// ultrasonic tag gets only the reduction. With a bonus of 0.2, 10 damage becomes 10 *
			// (1 - 0.2) = 8.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity"))) || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity"))) || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:holy_entity"))) || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ultrasonic_entity")))) {
				// With a penalty of 0.25, 10 damage becomes 10 * (1 + 0.25) = 12.5.
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
