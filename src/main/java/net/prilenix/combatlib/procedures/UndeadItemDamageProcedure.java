/*
 * Rescales damage taken by targets whose entity type is tagged combatlib:undead_entity, based on
 * the element tags of the attacker's main-hand and off-hand items. onEntityAttacked passes the
 * hurt event, victim, attacker and the amount read at that moment into the private execute, which
 * runs five independent tag checks in a fixed order. Each check multiplies that same starting
 * amount, not the result of an earlier check. When an item matches several element tags, the last
 * matching check decides the final value. The public overload supplies no event and therefore
 * never changes damage.
 */
package net.prilenix.combatlib.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;

@Mod.EventBusSubscriber
public class UndeadItemDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount is read here once, and the checks below all start from this value even
			// after setAmount has been called.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Without an attacking entity there are no held items to inspect, so the hit is left as
		// is.
		if (entity == null || sourceentity == null)
			return;
		// Unlike the armor procedures, this test is on the victim's type, and the attacker may be
		// any entity. A non-living attacker is treated as holding empty stacks in both hands.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:undead_entity")))) {
			// a weapon of the given element in either hand scales the original damage
			if (((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ender_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ender_weapon")))) && event instanceof LivingHurtEvent _evt) {
				// ELEMENTAL_BONUS is a direct multiplier rather than 1 plus a fraction: amount 10
				// with a value of 1.5 becomes 15, and a value of 1 leaves damage unchanged.
				_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// Holding an ender weapon in one hand and a holy weapon in the other still gives a
			// single bonus, because this overwrites the earlier result with the same product of
			// the original amount.
			if (((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))) && event instanceof LivingHurtEvent _evt) {
				_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if (((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:blood_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:blood_weapon")))) && event instanceof LivingHurtEvent _evt) {
				_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// ELEMENTAL_PENALTY is also a direct multiplier: amount 10 with 0.5 becomes 5. This
			// runs after the bonus checks, so an attacker holding a blood weapon and an evocation
			// weapon ends at the penalty value.
			if (((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))) && event instanceof LivingHurtEvent _evt) {
				_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			// This is the last check in the chain, so a sinful match overrides every earlier
			// result for this event.
			if (((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:sinful_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:sinful_weapon")))) && event instanceof LivingHurtEvent _evt) {
				_evt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
