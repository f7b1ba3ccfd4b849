/*
 * Applies the same attacker-based scaling as the FEET slot handler, but it checks the CHEST slot
 * for an item in the combatlib:earth_armor tag. Execute lowers the amount by ELEMENTAL_ARMOR_BONUS
 * for wind, lightning or ender attackers and raises it by ELEMENTAL_ARMOR_PENALTY for ice, water,
 * evocation or auric attackers.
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
public class EarthChestplateProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount is read from the event when this handler runs. If the FEET slot handler
			// also matches, the two factors compound in either order: with bonus 0.25, amount 8
			// becomes 6 and then 4.5.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * A null event means the tag checks run but the amount is never written.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		if (entity == null || sourceentity == null)
			return;
		// Only the CHEST slot stack is tested; a non-living target is tested through
		// ItemStack.f_41583_.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_armor")))) {
			// The reduction is tried first, and the else-if means an attacker in both groups never
			// also gets the increase.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:lightning_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))) {
				// With amount 10 and ELEMENTAL_ARMOR_BONUS 0.2, the result is 10 × 0.8 = 8, stored
				// as a float.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:auric_entity")))) {
				// With amount 10 and ELEMENTAL_ARMOR_PENALTY 0.2, the result is 10 × 1.2 = 12.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
