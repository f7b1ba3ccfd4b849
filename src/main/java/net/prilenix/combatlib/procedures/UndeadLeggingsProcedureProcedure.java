/*
 * Reduces or raises damage to a living target whose leg-slot item is tagged
 * combatlib:undead_armor, choosing by the attacker's entity-type tags. onEntityAttacked forwards
 * the hurt event, victim, attacker and current amount to the private execute, which alone can
 * write the new amount. The public overload passes a null event and only evaluates the tags.
 * Because it reads the amount already on the event, wearing this together with an undead helmet
 * applies the factor twice: amount 10 with an armor bonus of 0.2 becomes 10 × 0.8 × 0.8 = 6.4.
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
public class UndeadLeggingsProcedureProcedure {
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
		// Hits with no attacking entity, or with no target, are ignored.
		if (entity == null || sourceentity == null)
			return;
		// Only the leg slot is inspected, and a non-living target is tested with the empty stack.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_)
				.m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_armor")))) {
			// resisted attackers deal less damage, effective attackers deal more
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:sinful_entity")))) {
				// This group is checked before the effective group, so a type tagged in both
				// groups is only resisted. The factor is 1 minus ELEMENTAL_ARMOR_BONUS, so a bonus
				// of 0.3 turns 10 into 7.
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:blood_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:holy_entity")))) {
				// The factor is 1 plus ELEMENTAL_ARMOR_PENALTY, so a penalty of 0.5 turns 10 into
				// 15. Attackers in no listed tag keep the original amount.
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
