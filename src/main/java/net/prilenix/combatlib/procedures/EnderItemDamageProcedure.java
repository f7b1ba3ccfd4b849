/*
 * Scales damage dealt to entities with the combatlib:ender_entity type tag, according to item tags
 * on what the attacker holds. onEntityAttacked passes the victim, the entity from the damage
 * source and the amount to the private execute. The public overload supplies no event, so its
 * checks change nothing. A non-living attacker has no hands to inspect, so ItemStack.f_41583_ is
 * tested in their place.
 */
package net.prilenix.combatlib.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;

@Mod.EventBusSubscriber
public class EnderItemDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Returns early when the damage source yields no entity, so only damage with a source
		// entity is rescaled.
		if (entity == null || sourceentity == null)
			return;
		// Only ender-typed victims are affected; the attacker's own type is never checked here.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))) {
			// Main hand and off hand are each tested, so a tagged item in either hand counts. For
			// example, 6 damage with a holy weapon and ELEMENTAL_BONUS 1.5 becomes 9.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon"))) || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// Like every block here, this multiplies the original amount. If one held item matches
			// a bonus tag and the other matches a later tag, only the later block's result stays.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_weapon"))) || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_weapon")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ultrasonic_weapon"))) || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ultrasonic_weapon")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon"))) || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// Evocation and undead weapons use ELEMENTAL_PENALTY and are tested last, so they
			// override a bonus from the other hand. For example, 6 damage with a penalty of 0.5
			// ends at 3.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon"))) || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_weapon"))) || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_weapon")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
