/*
 * Rescales damage dealt by a player using fire gear. The handler passes the damage source, the
 * entity from the source's m_7639_() and the current amount to the private execute. That method
 * multiplies the amount by the attacker's FIREELEMENTDAMAGE attribute value. Non-player attackers
 * are left alone, and the public overload passes a null event, so it alters nothing.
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
public class FireAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount given is whatever earlier handlers on this event have already set.
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		// Sources without an m_7639_() entity, and any null source, stop here.
		if (damagesource == null || sourceentity == null)
			return;
		// Players holding a fire weapon, or dealing fire damage, are scaled by their fire damage attribute
		if (sourceentity instanceof Player) {
			// Either of the stacks from m_21205_ and m_21206_ counts. A Player always passes the
			// LivingEntity test, so the f_41583_ fallback is not reached.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_weapon")))) {
				// The amount is overwritten with amount times the attribute: 6 damage at a value
				// of 2 becomes 12.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21051_(CombatlibModAttributes.FIREELEMENTDAMAGE.get()).m_22135_() : 0)));
			} else {
				// Checked only when no held stack has the fire_weapon tag. It applies the same
				// factor to sources tagged fire_damage.
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:fire_damage")))) {
					if (event instanceof LivingHurtEvent _hurt)
						_hurt.setAmount((float) (amount * (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21051_(CombatlibModAttributes.FIREELEMENTDAMAGE.get()).m_22135_() : 0)));
				}
			}
		}
	}
}
