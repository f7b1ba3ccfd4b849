/*
 * Adjusts damage to a target whose m_6844_(HEAD) stack matches the combatlib:wind_armor item tag,
 * based on the element tags of the attacker entity that m_7639_ returns for the damage source.
 * Attackers tagged ice or fire lower the amount by ELEMENTAL_ARMOR_BONUS. Attackers tagged
 * lightning, earth, evocation or auric raise it by ELEMENTAL_ARMOR_PENALTY, and any other attacker
 * leaves it unchanged. Only the hurt listener passes a real event, so the public execute never
 * writes damage.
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
public class WindHelmetProcedureProcedure {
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
		// A null attacker returns here, so damage without an attacker entity is never scaled by
		// this armor check.
		if (entity == null || sourceentity == null)
			return;
		// A target that is not a LivingEntity is tested through ItemStack.f_41583_ instead of a
		// slot stack.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_armor")))) {
			// The ice and fire test comes first, so an attacker that also carries a raising tag
			// lands in the reducing branch. That branch multiplies by 1 minus
			// ELEMENTAL_ARMOR_BONUS: with 0.25, 10 damage becomes 7.5, and the result stays
			// positive only while the value is below 1.
			if (!sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ice_entity")))
					&& !sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))) {
				if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:lightning_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))
						|| sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:auric_entity")))) {
					// The penalty is an added fraction: with ELEMENTAL_ARMOR_PENALTY 0.2, 10
					// damage becomes 12.
					if (event instanceof LivingHurtEvent _hurt)
						_hurt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
				}
			} else {
				// Ice and fire attackers deal reduced damage against wind armor
				if (event instanceof LivingHurtEvent _hurt)
					_hurt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
			}
		}
	}
}
