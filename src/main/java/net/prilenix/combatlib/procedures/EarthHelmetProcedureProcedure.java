/*
 * Scales the damage in a LivingHurtEvent when the hurt entity's EquipmentSlot.HEAD stack, read
 * through m_6844_, is in the combatlib:earth_armor item tag. A source whose type is in the wind,
 * lightning or ender entity tag has the amount cut by the configured armor bonus. A source in the
 * ice, water, evocation or auric tag has it raised by the configured armor penalty. The event
 * handler collects the hurt entity, the m_7639_ entity of the damage source and the current
 * amount, and the private execute writes the new amount back into the event.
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
public class EarthHelmetProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount is read from the event when this handler runs, so a change another
			// handler has already made to the same event becomes the base that is scaled here.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		// With a null event both instanceof guards below fail, so this entry point runs the tag
		// tests but never changes any damage.
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Damage whose source gives no m_7639_ entity is left unchanged.
		if (entity == null || sourceentity == null)
			return;
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_)
				.m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_armor")))) {
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:lightning_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))) {
				// Example: amount 10 with ELEMENTAL_ARMOR_BONUS 0.2 becomes 10 * (1 - 0.2) = 8; a
				// bonus above 1 would make the amount negative.
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:auric_entity")))) {
				// Example: amount 10 with ELEMENTAL_ARMOR_PENALTY 0.3 becomes 13. Because this is
				// an else-if, a source type in both tag groups only gets the reduction.
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
