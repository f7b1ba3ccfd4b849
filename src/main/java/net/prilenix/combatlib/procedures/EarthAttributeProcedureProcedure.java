/*
 * Multiplies damage dealt by a player by the value of that player's EARTHELEMENTDAMAGE attribute
 * when the attack counts as earth. The handler passes the event, its damage source, the source
 * entity and the amount to execute. An attack counts as earth when either held stack is in the
 * combatlib:earth_weapon tag or, failing that, when the damage source is in the
 * combatlib:earth_damage tag.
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
public class EarthAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource source, Entity sourceentity, double amount) {
		execute(null, source, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource source, Entity sourceentity, double amount) {
		if (source == null || sourceentity == null)
			return;
		// Non-player attackers are ignored, and because every Player is a LivingEntity, the casts
		// below always succeed.
		if ((sourceentity) instanceof Player) {
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_weapon")))) {
				// The attribute value is a direct factor: a value of 1.5 turns amount 6 into 9,
				// and a value of 1 leaves the amount unchanged.
				if (event instanceof LivingHurtEvent _ev)
					_ev.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.EARTHELEMENTDAMAGE.get()).m_22135_()));
			} else {
				// This runs only when neither held stack carries the weapon tag, so the factor is
				// applied at most once per hit.
				if (source.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:earth_damage")))) {
					if (event instanceof LivingHurtEvent _ev)
						_ev.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.EARTHELEMENTDAMAGE.get()).m_22135_()));
				}
			}
		}
	}
}
