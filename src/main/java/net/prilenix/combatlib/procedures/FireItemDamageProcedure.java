/*
 * Scales damage taken by entities carrying the fire_entity tag, according to the element tags on
 * the attacker's two held stacks. Water, wind, evocation and auric weapons multiply the amount by
 * ELEMENTAL_BONUS, and ice and nature weapons multiply it by ELEMENTAL_PENALTY, both used as
 * direct factors. Unlike the fire attribute handler, this one applies to any attacking entity, not
 * only players, and ignores the damage source's own tags. The handler passes the hurt entity, the
 * entity from the source's m_7639_() and the current amount. The public overload has no event and
 * changes nothing. This handler runs on the same LivingHurtEvent as the armor and damage-tag
 * handlers. Each starts from the amount already set, so the factors from different handlers
 * multiply together.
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
public class FireItemDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount given here already includes any change made by another handler on this
			// event.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Without an m_7639_() entity there are no held stacks to inspect, so nothing changes.
		if (entity == null || sourceentity == null)
			return;
		// The six checks below are separate ifs, and each is built on the original amount, so only
		// the last matching tag decides the result. A water weapon in one stack and a nature
		// weapon in the other, with bonus 1.5 and penalty 0.5, turn 10 damage into 5 rather than
		// 7.5.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))) {
			// A tag on either the m_21205_ or the m_21206_ stack is enough. An attacker that is
			// not a LivingEntity is tested against the f_41583_ fallback for both stacks.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))) {
				// With ELEMENTAL_BONUS at 1.5, 10 damage becomes 15.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// A wind weapon replaces any water result above with the same bonus factor applied to
			// the original amount.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// Auric weapons share the bonus factor with water, wind and evocation weapons.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_weapon")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// The penalty checks run after all the bonus checks, so an ice or nature tag overrides
			// any bonus matched above.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon")))) {
				// With ELEMENTAL_PENALTY at 0.5, 10 damage becomes 5.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			// The nature check is last, so its penalty wins over every earlier match, including
			// ice.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_weapon")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
