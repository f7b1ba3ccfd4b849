/*
 * Rescales damage taken by an entity whose chest-slot item has the combatlib:ender_armor tag,
 * according to entity-type tags on the entity taken from the damage source. onEntityAttacked
 * forwards each LivingHurtEvent to the private execute. The public overload runs the same checks
 * with no event, so it changes nothing. Handlers for the other armor slots each read the amount
 * left by earlier handlers, so the pieces stack multiplicatively.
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
public class EnderChestplateProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			// The entity taken from the damage source can be null, and execute then returns
			// without touching the event.
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		if (entity == null || sourceentity == null)
			return;
		// Ender chestplate resists evocation and undead attackers, but is weak against water, earth and holy ones
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ender_armor")))) {
			// Evocation or undead attackers scale damage down. For example, 10 damage with
			// ELEMENTAL_ARMOR_BONUS 0.25 becomes 10 × 0.75 = 7.5, and another ender-armor piece's
			// handler brings it to 5.625.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity"))) || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:undead_entity")))) {
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity"))) || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity"))) || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:holy_entity")))) {
				// This runs only when the attacker is in neither resist tag, so a type tagged for
				// both branches gets the reduction. For example, 10 damage with
				// ELEMENTAL_ARMOR_PENALTY 0.25 becomes 12.5.
				if (event instanceof LivingHurtEvent _livingHurtEvent)
					_livingHurtEvent.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			}
		}
	}
}
