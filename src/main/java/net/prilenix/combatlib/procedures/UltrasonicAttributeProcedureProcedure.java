/*
 * Scales a player's outgoing damage by the value of their ULTRASONICELEMENTDAMAGE attribute. On
 * each LivingHurtEvent the subscriber forwards the damage source, the attacker it resolves and the
 * current amount. If the attacker is a Player holding an ultrasonic_weapon stack in either checked
 * hand, or failing that if the damage is tagged ultrasonic_damage, the amount is multiplied by the
 * attribute's value.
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
public class UltrasonicAttributeProcedureProcedure {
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
		// Non-player attackers leave the amount untouched; because Player extends LivingEntity,
		// the casts below always succeed once past this check.
		if (sourceentity instanceof Player) {
			// Scale by the attacker's ultrasonic attribute when holding an ultrasonic weapon or dealing ultrasonic damage
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ultrasonic_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ultrasonic_weapon")))) {
				if (event instanceof LivingHurtEvent livingHurtEvent)
					livingHurtEvent.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.ULTRASONICELEMENTDAMAGE.get()).m_22135_()));
			} else {
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ultrasonic_damage")))) {
					if (event instanceof LivingHurtEvent livingHurtEvent)
						livingHurtEvent.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.ULTRASONICELEMENTDAMAGE.get()).m_22135_()));
				}
			}
		}
	}
}
