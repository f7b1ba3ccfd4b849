/*
 * Scales damage dealt by a player, using the player's EVOCATIONELEMENTDAMAGE attribute value as a
 * multiplier. onEntityAttacked passes the damage source, the entity from it and the amount to the
 * private execute. The public overload has no event, so it changes nothing. The victim is never
 * inspected.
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
public class EvocationAttributeProcedureProcedure {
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
		// Only players are affected, and the later casts to LivingEntity hold because a Player is
		// a LivingEntity.
		if (sourceentity instanceof Player) {
			// Without an evocation weapon in either hand, only evocation-typed damage is scaled by the attribute
			if (!(sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon"))) && !(sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))) {
				// With 6 damage and an attribute value of 1.2 this sets 7.2. Damage without the
				// evocation_damage tag stays unchanged.
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
					if (event instanceof LivingHurtEvent _livingHurtEvent)
						_livingHurtEvent.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.EVOCATIONELEMENTDAMAGE.get()).m_22135_()));
				}
			} else {
				// Holding an evocation weapon in either hand scales all of the player's damage,
				// whatever its damage-type tags.
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.EVOCATIONELEMENTDAMAGE.get()).m_22135_()));
			}
		}
	}
}
