/*
 * Multiplies damage dealt by players by a value read from their INNATEELEMENTALDAMAGE attribute in
 * CombatlibModAttributes. onEntityAttacked forwards each LivingHurtEvent's damage source, the
 * attacker from that source and the current amount to execute. The multiplier applies when the
 * player holds an innate_element_weapon item in either tested stack. Otherwise it applies when the
 * damage source itself is in the innate_element_damage damage-type tag.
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
public class InnateElementalAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The hurt entity is only checked for null; the rules look solely at the attacker and
			// the damage source.
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		if (damagesource == null || sourceentity == null)
			return;
		// Only players qualify. Player is a LivingEntity subclass, so this check also lets the
		// later casts to LivingEntity succeed.
		if (sourceentity instanceof Player) {
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:innate_element_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:innate_element_weapon")))) {
				// The new amount is the amount times the attribute's value: 10 damage with a value
				// of 1.2 becomes 12, and a value of 1 leaves it unchanged.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.INNATEELEMENTALDAMAGE.get()).m_22135_()));
			} else if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:innate_element_damage")))
					&& event instanceof LivingHurtEvent _hurt)
				_hurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.INNATEELEMENTALDAMAGE.get()).m_22135_()));
		}
	}
}
