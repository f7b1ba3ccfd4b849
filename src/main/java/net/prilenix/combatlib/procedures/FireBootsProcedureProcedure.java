/*
 * Adjusts damage taken by an entity whose EquipmentSlot.FEET stack has the fire_armor tag,
 * depending on the attacker's element entity tags. The handler passes the hurt entity, the entity
 * from the source's m_7639_() and the current amount to the private execute, which applies
 * ELEMENTAL_ARMOR_BONUS or ELEMENTAL_ARMOR_PENALTY. The helmet and chestplate handlers act on the
 * same event. Since each reads the amount another has set, fire boots and a fire chestplate
 * against a water attacker, with a penalty of 0.25, turn 10 into 12.5 and then 15.625.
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
public class FireBootsProcedureProcedure {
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
		// No attacking entity from m_7639_() means no change.
		if (entity == null || sourceentity == null)
			return;
		// Fire armor resists nature and ice attackers but is weak to water, wind and evocation attackers
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_armor")))) {
			// The reduction branch is tested first, so an attacker tagged both ice and wind only
			// gets the reduction.
			if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
					|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))) {
				// Multiplier is 1 minus the bonus: with 0.3, 10 damage becomes 7.
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			} else {
				if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))) {
					// Multiplier is 1 plus the penalty: with 0.5, 10 damage becomes 15.
					if (event instanceof LivingHurtEvent _hurt)
						_hurt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
				}
			}
		}
	}
}
