/*
 * Applies the same earth-armor damage scaling as the helmet handler, but tests the hurt entity's
 * EquipmentSlot.LEGS stack, read through m_6844_, against the combatlib:earth_armor item tag. Hits
 * from wind, lightning or ender entity types are reduced by ELEMENTAL_ARMOR_BONUS, and hits from
 * ice, water, evocation or auric types are increased by ELEMENTAL_ARMOR_PENALTY. The event handler
 * feeds the hurt entity, the m_7639_ entity of the source and the amount into the private execute,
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
public class EarthLeggingsProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount comes from the event at the moment this handler runs, so if the helmet
			// handler has already scaled the same hit, this one scales that result again.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		// A null event fails both setAmount guards, so this overload never changes damage.
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Hits whose source yields no m_7639_ entity pass through untouched.
		if (entity == null || sourceentity == null)
			return;
		// A non-LivingEntity target is tested through the ItemStack.f_41583_ constant instead of a
		// worn stack.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_)
				.m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_armor")))) {
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:lightning_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))) {
				// Example: amount 12 with ELEMENTAL_ARMOR_BONUS 0.25 becomes 12 * 0.75 = 9.
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:auric_entity")))) {
				// Example: amount 12 with ELEMENTAL_ARMOR_PENALTY 0.25 becomes 15. A source type
				// in both tag groups is caught by the first branch and only gets the reduction.
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
