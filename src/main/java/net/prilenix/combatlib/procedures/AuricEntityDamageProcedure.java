/*
 * Multiplies damage dealt to an entity whose own type carries combatlib:auric_entity, choosing the
 * factor from tags on the damage source. Ultrasonic and holy damage use ELEMENTAL_BONUS, while
 * fire, earth, evocation, water and wind use ELEMENTAL_PENALTY. Unlike the armor handlers, the
 * config value is the multiplier itself, not 1 plus or minus it. Each check is a separate if that
 * reads the same captured amount.
 */
package net.prilenix.combatlib.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;

@Mod.EventBusSubscriber
public class AuricEntityDamageProcedure {
    @SubscribeEvent
    public static void onEntityAttacked(LivingHurtEvent event) {
        if (event != null && event.getEntity() != null) {
            // Only the hurt entity and the source are needed here, so no m_7639_ lookup can end
            // the call early.
            execute(event, event.getSource(), event.getEntity(), event.getAmount());
        }
    }

    public static void execute(DamageSource damagesource, Entity entity, double amount) {
        // Passing a null event means the tags are still tested but no amount is written.
        execute(null, damagesource, entity, amount);
    }

    private static void execute(@Nullable Event event, DamageSource damagesource, Entity entity, double amount) {
        if (damagesource == null || entity == null)
            return;
        if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:auric_entity")))) {
            // Each match overwrites the event amount with amount times its own factor instead of
            // compounding, so when several tags match, the last one in this order wins. Example:
            // amount 10 tagged both holy_damage and fire_damage ends as 10 × ELEMENTAL_PENALTY.
            if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:ultrasonic_damage")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    // Example: an ELEMENTAL_BONUS of 1.5 turns 10 into 15, and a value of 1 leaves
                    // it unchanged.
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
                }
            }
            if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:holy_damage")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
                }
            }
            if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:fire_damage")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    // Example: an ELEMENTAL_PENALTY of 0.5 turns 10 into 5.
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
            if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:earth_damage")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
            if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:evocation_damage")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
            if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:water_damage")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
            // Checked last, so a wind tag decides the result over any earlier match.
            if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:wind_damage")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
        }
    }
}
