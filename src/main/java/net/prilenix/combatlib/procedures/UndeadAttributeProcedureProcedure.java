/*
 * Scales damage dealt by a player using that player's own
 * CombatlibModAttributes.UNDEADELEMENTDAMAGE attribute value. The handler passes the damage
 * source, its attacking entity and the current amount to the private execute. That method acts
 * only when the entity is a Player and either hand holds an item tagged combatlib:undead_weapon,
 * or the source itself is tagged combatlib:undead_damage.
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
public class UndeadAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The victim is not passed on; the result depends only on the attacker and the damage
			// source.
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		if (damagesource == null || sourceentity == null)
			return;
		// Requiring a Player is what makes the LivingEntity casts below hold.
		if (sourceentity instanceof Player) {
			// Both branches apply the same formula; the else-if only stops it from being applied
			// twice. With an attribute value of 1.5 and amount 4, the new amount is 6.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_weapon"))) || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_weapon")))) {
				if (event instanceof LivingHurtEvent _livingHurt)
					_livingHurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.UNDEADELEMENTDAMAGE.get()).m_22135_()));
			} else if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:undead_damage")))) {
				if (event instanceof LivingHurtEvent _livingHurt)
					_livingHurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.UNDEADELEMENTDAMAGE.get()).m_22135_()));
			}
		}
	}
}
