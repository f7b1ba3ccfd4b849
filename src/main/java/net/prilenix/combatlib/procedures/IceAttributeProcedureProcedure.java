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

/**
 * This class scales ice-tagged weapons and damage with the ice attribute.
 */
@Mod.EventBusSubscriber
public class IceAttributeProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The source is passed as well, so ice-tagged damage counts without an ice weapon.
			execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
		execute(null, damagesource, sourceentity, amount);
	}

	/**
	 * Only players get the multiplier. Anything else attacking leaves the amount as it is.
	 */
	private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
		if (damagesource == null || sourceentity == null)
			return;
		if (sourceentity instanceof Player) {
			// Either held stack in the ice weapon tag qualifies, and it is checked before the
			// damage tag.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon")))) {
				// Multiplies by the raw attribute value, so 8 damage with a value of 2 gives 16. A
				// value below 1 lowers the damage.
				if (event instanceof LivingHurtEvent _livHurtEvent)
					_livHurtEvent.setAmount((float) (amount * (sourceentity instanceof LivingEntity _getAttVal ? _getAttVal.m_21051_(CombatlibModAttributes.ICEELEMENTDAMAGE.get()).m_22135_() : 0)));
			} else {
				// The fallback applies only to damage tagged as ice damage.
				if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ice_damage")))) {
					if (event instanceof LivingHurtEvent _livHurtEvent)
						_livHurtEvent.setAmount((float) (amount * (sourceentity instanceof LivingEntity _getAttVal ? _getAttVal.m_21051_(CombatlibModAttributes.ICEELEMENTDAMAGE.get()).m_22135_() : 0)));
				}
			}
		}
	}
}
