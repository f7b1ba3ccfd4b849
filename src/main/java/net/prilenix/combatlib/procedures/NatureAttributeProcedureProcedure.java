/*
 * Multiplies the damage a player deals by the value the code reads through m_21051_ and m_22135_
 * for the NATUREELEMENTDAMAGE attribute of that player. The attacker is taken from m_7639_ on the
 * damage source, and the target entity is never consulted. A held item tagged
 * combatlib:nature_weapon in either stack read through m_21205_ and m_21206_, or a source tagged
 * combatlib:nature_damage, selects the multiplication.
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
public class NatureAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The source is read twice: once as the damage source for its tag test, and once for
			// the attacker it yields through m_7639_.
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		if (damagesource == null || sourceentity == null)
			return;
		// Attackers that are not a Player leave the amount unchanged.
		if (sourceentity instanceof Player) {
			// a nature weapon in either hand scales every hit, otherwise only nature damage is scaled
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_weapon")))) {
				// Example: if the attribute value is 1.25, an 8-point hit becomes 10. A value of 1
				// keeps the amount as it is.
				if (event instanceof LivingHurtEvent _hurtEvent)
					_hurtEvent.setAmount((float) (amount * (sourceentity instanceof LivingEntity _livEnt
							? _livEnt.m_21051_(CombatlibModAttributes.NATUREELEMENTDAMAGE.get()).m_22135_()
							: 0)));
			} else if (damagesource.m_269533_(
					TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:nature_damage")))) {
				if (event instanceof LivingHurtEvent _hurtEvent)
					_hurtEvent.setAmount((float) (amount * (sourceentity instanceof LivingEntity _livEnt
							? _livEnt.m_21051_(CombatlibModAttributes.NATUREELEMENTDAMAGE.get()).m_22135_()
							: 0)));
			}
		}
	}
}
