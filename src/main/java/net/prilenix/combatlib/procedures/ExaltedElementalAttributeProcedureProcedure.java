/*
 * Rescales damage dealt by a player using exalted-element gear. On each LivingHurtEvent the
 * handler passes the damage source, the entity from the source's m_7639_() and the current amount
 * to the private execute. That method multiplies the amount by the attacker's
 * EXALTEDELEMENTALDAMAGE attribute value. The public overload runs the same checks with a null
 * event, so it never changes any amount.
 */
package net.prilenix.combatlib.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.prilenix.combatlib.init.CombatlibModAttributes;

@Mod.EventBusSubscriber
public class ExaltedElementalAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount is read as it stands when this handler runs, so a change already made by
			// another handler on the same event is what gets multiplied.
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		// When m_7639_() gives null, the damage is left unchanged.
		if (damagesource == null || sourceentity == null)
			return;
		// Players holding an exalted weapon, or dealing exalted damage, are scaled by their exalted damage attribute
		if (sourceentity instanceof Player) {
			// A stack from either m_21205_ or m_21206_ qualifies. For a Player the LivingEntity
			// test always passes, so the f_41583_ fallback is never used here.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:exalted_element_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:exalted_element_weapon")))) {
				// The amount is replaced, not added to: 8 damage with an attribute value of 1.25
				// becomes 10, and a value of 0 turns the hit into 0.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21051_(CombatlibModAttributes.EXALTEDELEMENTALDAMAGE.get()).m_22135_() : 0)));
			} else {
				// Reached only when neither held stack has the tag. The same multiplier then
				// applies if the damage source carries the exalted_element_damage tag.
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:exalted_element_damage")))) {
					if (event instanceof LivingHurtEvent _hurt)
						_hurt.setAmount((float) (amount * (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21051_(CombatlibModAttributes.EXALTEDELEMENTALDAMAGE.get()).m_22135_() : 0)));
				}
			}
		}
	}
}
