/*
 * Adjusts damage taken by an entity whose EquipmentSlot.HEAD stack has the fire_armor tag,
 * depending on which element entity tag the attacker carries. The handler passes the hurt entity,
 * the entity from the source's m_7639_() and the current amount to the private execute, which
 * scales by ELEMENTAL_ARMOR_BONUS or ELEMENTAL_ARMOR_PENALTY. The boots and chestplate handlers do
 * the same on the same event. Because each reads the amount another has already set, the factors
 * multiply: a fire helmet and chestplate against an ice attacker, with a bonus of 0.25, turn 10
 * into 7.5 and then 5.625.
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
public class FireArmorProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Damage whose m_7639_() gives null exits here unchanged.
		if (entity == null || sourceentity == null)
			return;
		// Fire armor resists nature and ice attackers but is weak to water, wind and evocation attackers
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_armor")))) {
			// Nature and ice win: an attacker carrying one of these tags and also a water, wind or
			// evocation tag gets only the reduction.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))) {
				// The bonus is subtracted from 1, so 0.25 turns 10 damage into 7.5, and a bonus of
				// 1 brings it to 0.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else {
				if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))) {
					// The penalty is added to 1, so 0.25 turns 10 damage into 12.5.
					if (event instanceof LivingHurtEvent _hurt)
						_hurt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
				}
			}
		}
	}
}
