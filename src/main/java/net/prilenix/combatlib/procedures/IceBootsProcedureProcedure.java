/*
 * Changes the damage taken by an entity whose boots carry the combatlib:ice_armor item tag,
 * according to the attacker's entity-type tags. The event handler passes the event, victim,
 * attacker and current amount to the private execute, which writes the result back into the event.
 * The chestplate and helmet handlers apply the same rule to their own slots, so each matching
 * piece multiplies the amount again.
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
public class IceBootsProcedureProcedure {
	/**
	 * Reads the amount as it stands when this handler runs, after any earlier handler has changed
	 * it.
	 */
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * A null event fails every setAmount guard, so this overload leaves damage unchanged.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// Damage with no attacking entity is never adjusted.
		if (entity == null || sourceentity == null)
			return;
		// A victim that is not a LivingEntity is checked against the empty stack and never
		// matches.
		if ((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_)
				.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_armor")))) {
			// Nature, blood and earth attackers get the bonus. An attacker in none of the seven
			// listed tags keeps its damage unchanged.
			if (!sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
					&& !sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:blood_entity")))
					&& !sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity")))) {
				// Example: 10 damage with a penalty of 0.25 becomes 12.5.
				if ((sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ultrasonic_entity"))))
						&& event instanceof LivingHurtEvent _livHurtEvent)
					_livHurtEvent.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			} else {
				// Example: with a bonus of 0.2 on all three ice pieces, 10 becomes 10 × 0.8 × 0.8
				// × 0.8 = 5.12, since each slot's handler multiplies the amount left by the one
				// before.
				if (event instanceof LivingHurtEvent _livHurtEvent)
					_livHurtEvent.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			}
		}
	}
}
