/*
 * Changes incoming damage when the hurt entity's head slot holds an item tagged
 * combatlib:water_armor, based on which combatlib entity tags the attacking entity's type carries.
 * Forge calls onEntityAttacked for each LivingHurtEvent. It passes the event, the hurt entity, the
 * source's m_7639_ entity and the current amount to the private execute. That method rewrites the
 * event's amount with setAmount.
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
public class WaterHelmetProcedureProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
		}
	}

	/**
	 * Without an event, every instanceof LivingHurtEvent check below fails, so this overload reads
	 * the tags but never changes any damage.
	 */
	public static void execute(Entity entity, Entity sourceentity, double amount) {
		execute(null, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
		// A null source entity ends processing here, because every later check reads that entity's
		// type tags.
		if (entity == null || sourceentity == null)
			return;
		// Only a LivingEntity has an equipment slot to read; any other target is tested through
		// ItemStack.f_41583_ instead.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_armor")))) {
			// When the attacker's type is tagged fire, ender or earth, control goes to the else
			// branch, which scales the amount by 1 minus ELEMENTAL_ARMOR_BONUS; a bonus of 0.2
			// turns 10 damage into 8.
			if (!sourceentity.m_6095_()
					.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))
					&& !sourceentity.m_6095_()
					.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ender_entity")))
					&& !sourceentity.m_6095_()
					.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity")))) {
				// Nature, lightning, evocation and auric attackers get 1 plus
				// ELEMENTAL_ARMOR_PENALTY; a penalty of 0.25 turns 10 into 12.5. An attacker with
				// none of these seven tags leaves the amount unchanged.
				if ((sourceentity.m_6095_()
						.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:nature_entity")))
						|| (sourceentity.m_6095_()
						.m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:lightning_entity")))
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
