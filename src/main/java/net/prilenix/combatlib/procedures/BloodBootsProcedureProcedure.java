/*
 * Changes the damage an entity takes when the item in its feet slot has the combatlib:blood_armor
 * tag. Damage from attackers tagged undead, nature or evocation goes down, and damage from
 * attackers tagged sinful, holy or ice goes up. onEntityAttacked forwards each LivingHurtEvent
 * with its hurt entity, the attacker from m_7639_ and the current amount to the private execute,
 * which sets the new amount on the event.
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
public class BloodBootsProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The other armour handlers in this package read and write the same event's amount, so
			// several tagged pieces compound: two pieces with a bonus of 0.2 take 10 damage to 8
			// and then to 6.4.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		// With no event the instanceof checks below fail, so no amount is written.
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		if (entity == null || sourceentity == null)
			return;
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:blood_armor")))) {
			// The reducing group is tested first, so an attacker that is in both groups gets only
			// the reduction.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:undead_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:sinful_entity"))) || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:holy_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
