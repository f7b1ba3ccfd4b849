/*
 * Changes the damage done to an entity whose type is in the combatlib:earth_entity tag, based on
 * the element item tags of the two stacks that m_21205_ and m_21206_ return for the m_7639_ entity
 * of the damage source. Ice, water, evocation and auric weapons multiply the event amount by
 * ELEMENTAL_BONUS. Wind and lightning weapons multiply it by ELEMENTAL_PENALTY. The event handler
 * gathers the target, the source entity and the amount, and the private execute runs the checks
 * and writes the result into the event.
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
public class EarthItemDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount is read once here, so every branch below scales this same starting value
			// rather than the result of an earlier branch.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		// A null event makes every setAmount guard fail, so calls through this overload change
		// nothing.
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Damage without an m_7639_ entity is left alone.
		if (entity == null || sourceentity == null)
			return;
		// Only targets in the earth_entity type tag are affected; every other target keeps its
		// damage.
		if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity")))) {
			// A source entity that is not a LivingEntity tests the ItemStack.f_41583_ constant in
			// both places instead of its own stacks. A match in either of the two stacks is enough
			// to trigger the branch.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon")))) {
				// Here the config value is used directly as a multiplier, not as 1 plus a
				// fraction. For example, amount 8 with ELEMENTAL_BONUS 1.5 gives 12.
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))) {
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))) {
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_weapon")))) {
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
			}
			// These checks are separate ifs, and each sets the amount from the original value, so
			// when the stacks match several tags the last matching block wins. An ice weapon in
			// one stack and a wind weapon in the other gives amount * ELEMENTAL_PENALTY, not the
			// product of both factors.
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon")))) {
				// Example: amount 8 with ELEMENTAL_PENALTY 0.5 gives 4.
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
			if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_204117_(ItemTags.create(new ResourceLocation("combatlib:lightning_weapon")))
					|| (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_)
							.m_204117_(ItemTags.create(new ResourceLocation("combatlib:lightning_weapon")))) {
				if (event instanceof LivingHurtEvent _livHurt)
					_livHurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
			}
		}
	}
}
