/*
 * Multiplies damage dealt by a player by the value of the player's water-element damage attribute.
 * This applies when the player holds a combatlib:water_weapon in either hand or the damage type is
 * tagged combatlib:water_damage. onEntityAttacked passes the damage source, the attacker and the
 * current amount into the private execute. Unlike the armor procedures, it ignores the victim
 * entirely. The public overload supplies no event and cannot change the amount.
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
public class WaterAttributeProcedureProcedure {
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
		// Damage without an attacking entity is not scaled, even if it is tagged as water damage.
		if (damagesource == null || sourceentity == null)
			return;
		// Only players qualify, and the later cast to LivingEntity relies on this, since every
		// Player is a LivingEntity.
		if (sourceentity instanceof Player) {
			// water weapons or water damage are scaled by the player's water element attribute
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))) {
				// The attribute value is the multiplier itself: a value of 1.2 turns 10 into 12,
				// and a value of 1 leaves damage as it was.
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.WATERELEMENTDAMAGE.get()).m_22135_()));
			} else if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:water_damage")))) {
				// This branch is reached only when no water weapon is held, so a water weapon
				// dealing water-tagged damage is scaled once, not twice.
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.WATERELEMENTDAMAGE.get()).m_22135_()));
			}
		}
	}
}
