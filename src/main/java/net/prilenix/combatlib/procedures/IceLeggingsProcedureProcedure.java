/*
 * Scales damage taken by an entity that has an ice_armor-tagged item in its LEGS slot, depending
 * on which entity tag the attacker's type belongs to. onEntityAttacked forwards each
 * LivingHurtEvent with the hurt entity, the attacker from the damage source and the current
 * amount. execute then lowers the amount for one group of attacker elements and raises it for
 * another, using values from ElementalChangesConfiguration.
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
public class IceLeggingsProcedureProcedure {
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
		// Returns early when there is no attacker, so damage without a source entity is never
		// changed here.
		if (entity == null || sourceentity == null)
			return;
		// A non-living target is tested with ItemStack.f_41583_ in place of a leg-slot item.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_armor")))) {
			// Nature, blood and earth attackers are tested first, and the raising rule is an
			// else-if, so an attacker type in both groups only gets the reduction. Fire, wind,
			// evocation and ultrasonic attackers get amount × (1 + ELEMENTAL_ARMOR_PENALTY), so 10
			// damage with a penalty of 0.25 becomes 12.5.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:blood_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity")))) {
				// ELEMENTAL_ARMOR_BONUS is subtracted from 1, so 10 damage with a bonus of 0.25
				// becomes 7.5, and a bonus of 1 brings it to 0.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if ((sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ultrasonic_entity")))) && event instanceof LivingHurtEvent _hurt)
				_hurt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
		}
	}
}
