/*
 * Scales damage taken by an entity whose LEGS slot holds an item in the combatlib:blood_armor tag,
 * according to the attacker's entity type tags. The handler passes the event, the hurt entity, the
 * source entity and the amount to execute. Execute lowers the amount for undead, nature or
 * evocation attackers and raises it for sinful, holy or ice attackers.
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
public class BloodLeggingsProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * Because the event is null, no setAmount call is reached, so this overload changes nothing.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		if (entity == null || sourceentity == null)
			return;
		// A non-living target is tested through ItemStack.f_41583_ in place of a LEGS slot stack.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:blood_armor")))) {
			// The reducing group is tested first and the raising group only in the else branch, so
			// an attacker tagged in both groups gets the reduction.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:undead_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))) {
				// Subtracting from 1 turns the bonus into a cut: with amount 8 and
				// ELEMENTAL_ARMOR_BONUS 0.25, the new amount is 8 × 0.75 = 6.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:sinful_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:holy_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))) {
				// With amount 8 and ELEMENTAL_ARMOR_PENALTY 0.25, the new amount is 8 × 1.25 = 10.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
