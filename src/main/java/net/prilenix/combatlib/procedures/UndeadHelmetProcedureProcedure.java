/*
 * Adjusts incoming damage for a living target wearing a head-slot item tagged
 * combatlib:undead_armor, according to the attacker's entity-type tags. The Forge hurt event
 * enters through onEntityAttacked, which hands the victim, the attacker from the damage source and
 * the current amount to the private execute. Only that path can change damage, because the public
 * overload passes no event. Other hurt listeners act on the same event, and each reads the amount
 * already set, so matching armor pieces compound multiplicatively.
 */
package net.prilenix.combatlib.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;

@Mod.EventBusSubscriber
public class UndeadHelmetProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The amount captured here already includes changes made by listeners that ran
			// earlier, and the multipliers below apply to it.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * Passing a null event means every instanceof check below fails, so this overload evaluates
	 * the tags but never changes any damage.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Damage with no attacking entity stops here, so only hits attributed to an entity are
		// adjusted.
		if (entity == null || sourceentity == null)
			return;
		// A non-living target is tested with the empty stack instead of an equipped item.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_)
				.m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_armor")))) {
			// resisted attackers deal less damage, effective attackers deal more
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:sinful_entity")))) {
				// Resisted tags are tested first, so an attacker type in both groups only gets the
				// reduction. Example: amount 10 with ELEMENTAL_ARMOR_BONUS 0.2 gives 10 × 0.8 = 8,
				// and a bonus of 1 brings it to 0.
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:blood_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:holy_entity")))) {
				// Example: amount 10 with ELEMENTAL_ARMOR_PENALTY 0.25 gives 10 × 1.25 = 12.5.
				// Attacker types in neither group leave the amount unchanged.
				if (event instanceof LivingHurtEvent _evt)
					_evt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
