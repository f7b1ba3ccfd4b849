/*
 * Changes the damage taken by an entity whose leggings carry the combatlib:fire_armor item tag,
 * based on the attacker's entity-type tags. The event handler passes the event, victim, attacker
 * and current amount to the private execute, which writes any new amount back into the event.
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
public class FireLeggingsProcedureProcedure {
	/**
	 * Multiplies whatever amount the event holds when this handler runs, including changes made by
	 * handlers that ran earlier.
	 */
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * With a null event every setAmount guard fails, so this overload changes no damage.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Damage with no attacking entity returns here unchanged.
		if (entity == null || sourceentity == null)
			return;
		// A non-living victim is tested against the empty stack, which matches no tag.
		if ((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_)
				.m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_armor")))) {
			// Nature and ice attackers take the bonus branch. Any other attacker outside the
			// water, wind and evocation tags leaves the amount unchanged.
			if (!sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
					&& !sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))) {
				// Example: 10 damage with a penalty of 0.25 becomes 10 × 1.25 = 12.5.
				if ((sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity"))))
						&& event instanceof LivingHurtEvent _livHurtEvent)
					_livHurtEvent.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			} else {
				// Example: 10 damage with a bonus of 0.2 becomes 10 × 0.8 = 8.
				if (event instanceof LivingHurtEvent _livHurtEvent)
					_livHurtEvent.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			}
		}
	}
}
