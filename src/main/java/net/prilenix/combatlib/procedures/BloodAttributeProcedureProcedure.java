/*
 * Scales damage dealt by a player by the value of that player's BLOODELEMENTDAMAGE attribute. This
 * happens when a stack from m_21205_ or m_21206_ has the combatlib:blood_weapon tag, or when the
 * damage source has the combatlib:blood_damage tag. onEntityAttacked passes the event's source,
 * attacker and amount to the private execute, which writes the result back into the event.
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
public class BloodAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		if (damagesource == null || sourceentity == null)
			return;
		// Only players are affected; other attackers, and damage with no attacker, keep the amount
		// as it is.
		if (sourceentity instanceof Player) {
			// A tagged stack in either slot is enough, and the multiplier then applies whatever
			// tags the damage source has.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:blood_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:blood_weapon")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent
							.setAmount((float) (amount * (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21051_(CombatlibModAttributes.BLOODELEMENTDAMAGE.get()).m_22135_() : 0)));
			} else {
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:blood_damage")))) {
					if (event instanceof LivingHurtEvent livingHurtEvent)
						livingHurtEvent
								.setAmount((float) (amount * (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21051_(CombatlibModAttributes.BLOODELEMENTDAMAGE.get()).m_22135_() : 0)));
				}
			}
		}
	}
}
