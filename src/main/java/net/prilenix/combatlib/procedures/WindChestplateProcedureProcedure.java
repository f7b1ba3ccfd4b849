/*
 * Changes incoming damage when the hurt entity's chest slot holds an item tagged
 * combatlib:wind_armor, depending on the attacking entity's combatlib type tags. onEntityAttacked
 * forwards each LivingHurtEvent's hurt entity, its m_7639_ source entity and its amount to the
 * private execute. That method overwrites the event amount through setAmount.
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
public class WindChestplateProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * A null event fails every instanceof LivingHurtEvent guard, so this overload evaluates the
	 * tags without changing damage.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// A missing target or attacker stops processing before any tag is read.
		if (entity == null || sourceentity == null)
			return;
		// A non-living target is tested through ItemStack.f_41583_ instead of a chest slot.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_armor")))) {
			// An attacker tagged ice or fire goes to the else branch, which applies 1 minus
			// ELEMENTAL_ARMOR_BONUS; with 0.2, 10 damage drops to 8.
			if (!sourceentity.m_6095_()
					.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))
					&& !sourceentity.m_6095_()
					.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))) {
				// Lightning, earth, evocation and auric attackers take 1 plus
				// ELEMENTAL_ARMOR_PENALTY, so 0.25 turns 10 into 12.5. Attackers with none of the
				// six tags leave the amount as it was.
				if ((sourceentity.m_6095_()
						.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:lightning_entity")))
						|| (sourceentity.m_6095_()
						.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity")))
								|| (sourceentity.m_6095_()
						.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
										|| sourceentity.m_6095_()
						.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:auric_entity")))))) && event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
			} else if (event instanceof LivingHurtEvent _hurt)
				_hurt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
		}
	}
}
