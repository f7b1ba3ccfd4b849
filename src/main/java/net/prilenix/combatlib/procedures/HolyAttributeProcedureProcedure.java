/*
 * Scales damage dealt by players through the holy element attribute. The event handler passes the
 * damage source and the attacker to the private execute. A player holding a holy_weapon-tagged
 * item in either hand, or dealing holy_damage-tagged damage, has the amount multiplied by the
 * attribute's current value.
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
public class HolyAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * With a null event no setAmount guard passes, so this overload changes no damage.
	 */
	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		// Damage with no attacking entity returns here before any check.
		if (damagesource == null || sourceentity == null)
			return;
		// Attackers that are not players are never scaled here.
		if (sourceentity instanceof Player) {
			// The weapon check comes first, so a holy weapon in either hand triggers scaling even
			// when the damage lacks the holy tag.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))) {
				// The attribute value replaces the multiplier rather than adding to it. A value of
				// 1.0 leaves 10 damage at 10, 1.5 makes it 15, and 0 makes it 0.
				if (event instanceof LivingHurtEvent _livHurtEvent)
					_livHurtEvent.setAmount((float) (amount * (sourceentity instanceof LivingEntity _getAttVal ? _getAttVal.m_21051_(CombatlibModAttributes.HOLYELEMENTDAMAGE.get()).m_22135_() : 0)));
			} else {
				// Reached only when neither hand holds a holy weapon.
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:holy_damage")))) {
					if (event instanceof LivingHurtEvent _livHurtEvent)
						_livHurtEvent.setAmount((float) (amount * (sourceentity instanceof LivingEntity _getAttVal ? _getAttVal.m_21051_(CombatlibModAttributes.HOLYELEMENTDAMAGE.get()).m_22135_() : 0)));
				}
			}
		}
	}
}
