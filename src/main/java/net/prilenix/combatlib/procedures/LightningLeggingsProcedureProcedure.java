/*
 * Changes incoming damage when the target wears a combatlib:lightning_armor item in the LEGS slot,
 * using the same attacker tag groups and configuration values as the helmet handler. The attacker
 * is taken from m_7639_ on the damage source. Wind or water attackers scale the amount by one
 * minus ELEMENTAL_ARMOR_BONUS, and nature, earth, evocation or ultrasonic attackers scale it by
 * one plus ELEMENTAL_ARMOR_PENALTY. Each handler starts from the event's current amount, so the
 * helmet and leggings results multiply together whatever order the bus calls them in.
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
public class LightningLeggingsProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The current event amount is read here, after any earlier handler has set it.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * Nothing changes here because execute only sets an amount through a non-null LivingHurtEvent.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		if (entity == null || sourceentity == null)
			return;
		// Non-living targets are checked through ItemStack.f_41583_.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_)
				.m_204117_(ItemTags.create(new ResourceLocation("combatlib:lightning_armor")))) {
			// resisted attackers reduce the damage, weak-against attackers increase it
			if (sourceentity.m_6095_()
					.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
					|| sourceentity.m_6095_()
							.m_204039_(TagKey.m_203882_(Registries.f_256939_,
									new ResourceLocation("combatlib:water_entity")))) {
				// Example: with ELEMENTAL_ARMOR_BONUS at 0.2, 10 damage becomes 8. If the helmet
				// handler already cut it to 8, this gives 6.4.
				if (event instanceof LivingHurtEvent _hurtEvent)
					_hurtEvent.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(
					TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
					|| sourceentity.m_6095_()
							.m_204039_(TagKey.m_203882_(Registries.f_256939_,
									new ResourceLocation("combatlib:earth_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,
							new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,
							new ResourceLocation("combatlib:ultrasonic_entity")))) {
				// Example: with ELEMENTAL_ARMOR_PENALTY at 0.25, 10 damage becomes 12.5.
				if (event instanceof LivingHurtEvent _hurtEvent)
					_hurtEvent.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
