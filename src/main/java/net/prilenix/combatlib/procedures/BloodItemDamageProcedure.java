/*
 * Raises or lowers damage dealt to a target whose entity type is in the combatlib:blood_entity
 * tag, based on the elemental weapon tags on the attacker's held stacks. Forge calls
 * onEntityAttacked for each LivingHurtEvent. It forwards the event, the hurt entity, the entity
 * taken from the damage source and the incoming amount to the private execute, which rewrites the
 * event's amount. Sinful, ice and holy weapons scale the amount by ELEMENTAL_BONUS, and nature,
 * evocation and undead weapons scale it by ELEMENTAL_PENALTY.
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

/**
 * With no bus argument, this annotation registers the static handler below on the Forge event bus
 * when the mod loads.
 */
@Mod.EventBusSubscriber
public class BloodItemDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		// If the damage source yields no entity, execute returns early and the amount is left as
		// it is.
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * With a null event, every instanceof LivingHurtEvent test below fails, so this overload
	 * checks the tags but never changes an amount.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		if (entity == null || sourceentity == null)
			return;
		// Only targets whose type carries this entity tag are affected, and any other target
		// leaves the amount untouched.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:blood_entity")))) {
			// Both the m_21205_ and m_21206_ stacks are tested, so a tagged item in either one
			// triggers the multiplier; a non-living attacker is tested through ItemStack.f_41583_
			// instead.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:sinful_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:sinful_weapon")))) {
				// Each branch multiplies the original amount, not the value an earlier branch
				// wrote, so the multipliers never stack. With amount 10, a stack tagged both
				// sinful and nature ends at 10 × ELEMENTAL_PENALTY, because the later branch
				// overwrites the earlier result.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// The penalty factor applies from here on: with amount 10 and ELEMENTAL_PENALTY 0.5,
			// the event amount becomes 5.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_weapon")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_weapon")))) {
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
