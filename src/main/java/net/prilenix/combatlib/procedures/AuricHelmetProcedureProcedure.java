/*
 * Modifies damage taken by an entity with a combatlib:auric_armor stack in its HEAD slot,
 * according to the tags on the type of sourceentity. Earth, fire, wind, water and evocation
 * matches scale the amount by 1 minus ELEMENTAL_ARMOR_BONUS, and holy and ultrasonic matches scale
 * it by 1 plus ELEMENTAL_ARMOR_PENALTY. Other types pass through unchanged. Because the handler
 * reads the amount the event holds when it runs, its factor stacks with those of the other
 * handlers on the same event.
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
public class AuricHelmetProcedureProcedure {
    @SubscribeEvent
    public static void onEntityAttacked(LivingHurtEvent event) {
        if (event != null && event.getEntity() != null) {
            // A null m_7639_ result becomes a null sourceentity, which makes execute return early.
            execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
        }
    }

    public static void execute(Entity entity, Entity sourceentity, double amount) {
        execute(null, entity, sourceentity, amount);
    }

    private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
        if (entity == null || sourceentity == null)
            return;
        if ((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_armor")))) {
            if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:earth_entity")))
                    || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:fire_entity")))
                    || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:wind_entity")))
                    || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:water_entity")))
                    || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:evocation_entity")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    // Example: a bonus of 0.5 halves amount 12 to 6, and a bonus of 1 brings it to
                    // 0.
                    _hurt.setAmount((float) (amount * (1 - ElementalChangesConfiguration.ELEMENTAL_ARMOR_BONUS.get())));
                }
            } else {
                // The raising tags are consulted only after all five reducing tags failed to
                // match.
                if (sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:holy_entity")))
                        || sourceentity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:ultrasonic_entity")))) {
                    if (event instanceof LivingHurtEvent _hurt) {
                        // Example: a penalty of 0.5 turns amount 12 into 18.
                        _hurt.setAmount((float) (amount * (1 + ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get())));
                    }
                }
            }
        }
    }
}
