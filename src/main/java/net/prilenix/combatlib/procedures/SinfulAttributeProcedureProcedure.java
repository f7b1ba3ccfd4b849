/*
 * Scales damage dealt by a player by the value of that player's SINFULELEMENTDAMAGE attribute when
 * the hit counts as sinful. onEntityAttacked passes each LivingHurtEvent's damage source, the
 * entity from m_7639_ and the current amount to the private execute. A sinful_weapon item in
 * either of the two checked stacks qualifies first. Only without one is the source's
 * combatlib:sinful_damage tag consulted.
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
public class SinfulAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The target is not passed on; it only has to be non-null for the event to be handled.
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		if (damagesource == null || sourceentity == null)
			return;
		// Attackers that are not players are ignored. This also keeps the LivingEntity casts below
		// valid, since every Player is a LivingEntity.
		if (sourceentity instanceof Player) {
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:sinful_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:sinful_weapon")))) {
				if (event instanceof LivingHurtEvent _livEvt)
					_livEvt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.SINFULELEMENTDAMAGE.get()).m_22135_()));
			} else {
				// This check is reached only when no sinful weapon is held, so the factor is
				// applied once even when the weapon and the damage tag both match.
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:sinful_damage")))) {
					if (event instanceof LivingHurtEvent _livEvt)
						_livEvt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.SINFULELEMENTDAMAGE.get()).m_22135_()));
				}
			}
		}
	}
}
