/*
 * Multiplies damage dealt by a player who holds a combatlib:wind_weapon item in either stack, or
 * whose damage source is tagged combatlib:wind_damage. The factor comes from that player's
 * CombatlibModAttributes.WINDELEMENTDAMAGE attribute, read with m_21051_ and m_22135_.
 * onEntityAttacked forwards the damage source, the m_7639_ source entity and the amount of each
 * LivingHurtEvent to the private execute.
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
public class WindAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * With a null event the guarded setAmount calls never run, so this overload has no effect on
	 * damage.
	 */
	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		if (damagesource == null || sourceentity == null)
			return;
		// Limiting this to Player also makes the later LivingEntity cast hold, because a Player is
		// a LivingEntity.
		if (sourceentity instanceof Player) {
			// With an attribute value of 1.5, 6 damage becomes 9.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon"))))
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.WINDELEMENTDAMAGE.get()).m_22135_()));
			// This check also starts from the original amount. A wind weapon together with
			// wind-tagged damage still applies the factor once, not twice.
			if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:wind_damage")))) {
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.WINDELEMENTDAMAGE.get()).m_22135_()));
			}
		}
	}
}
