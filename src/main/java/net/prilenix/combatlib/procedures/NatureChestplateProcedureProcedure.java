/*
 * Scales the damage a living target takes when its chest slot holds an item tagged
 * combatlib:nature_armor, using the attacker's entity tags to choose between the configured armor
 * bonus and penalty. The Forge event bus hands every LivingHurtEvent to onEntityAttacked. That
 * method passes the event, the target, the attacker obtained through m_7639_ and the current
 * amount to the private execute. Only execute writes a new amount back to the event.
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
public class NatureChestplateProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount is read from the event when this handler runs, so any factor another
			// handler has already applied is multiplied again here. With a bonus of 0.2 against a
			// lightning attacker, nature helmet, chestplate and leggings together turn 10 into 10
			// × 0.8 × 0.8 × 0.8 = 5.12.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		// With a null event, every instanceof LivingHurtEvent test below is false, so a call
		// through this overload writes no amount.
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// A hit with no attacking entity leaves the damage unchanged.
		if (entity == null || sourceentity == null)
			return;
		// A target that is not a LivingEntity is tested through the fallback stack
		// ItemStack.f_41583_ instead of a worn item.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_armor")))) {
			// Lightning and water tags are checked first, so an attacker that also carries a fire,
			// ice, evocation or ultrasonic tag only gets the reduction. With amount 10 and bonus
			// 0.25, the result is 10 × (1 − 0.25) = 7.5.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,new ResourceLocation("combatlib:lightning_entity"))) || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,new ResourceLocation("combatlib:water_entity")))) {
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,new ResourceLocation("combatlib:fire_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,new ResourceLocation("combatlib:ice_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_,new ResourceLocation("combatlib:ultrasonic_entity")))) {
				// The penalty is added to one, so amount 10 with penalty 0.5 becomes 15.
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
