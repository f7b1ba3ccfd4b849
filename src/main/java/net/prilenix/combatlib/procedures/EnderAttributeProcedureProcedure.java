/*
 * Multiplies the damage a player deals by the value that m_22135_ returns on the m_21051_ instance
 * for the ENDERELEMENTDAMAGE attribute. A player with a combatlib:ender_weapon stack in either
 * stack from m_21205_ or m_21206_ gets this scaling on every hit. A player with no such stack gets
 * it only when the damage source is in the combatlib:ender_damage tag.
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
public class EnderAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// Unlike the earth handlers, this passes the DamageSource itself, because the source's
			// tag decides one branch.
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		// A null source, or damage with no m_7639_ entity, is left unchanged.
		if (damagesource == null || sourceentity == null)
			return;
		// Sources that are not a Player are ignored entirely.
		if (sourceentity instanceof Player) {
			if (!(sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ender_weapon")))
					&& !(sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ender_weapon")))) {
				// Example: 6 ender-tagged damage from a player whose attribute value is 1.5
				// becomes 9.
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ender_damage")))) {
					// The cast to LivingEntity holds because the Player check above has already
					// passed.
					if (event instanceof LivingHurtEvent _livHurt)
						_livHurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.ENDERELEMENTDAMAGE.get()).m_22135_()));
				}
			} else {
				// Adjust the elemental damage based on the player's attribute
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.ENDERELEMENTDAMAGE.get()).m_22135_()));
			}
		}
	}
}
