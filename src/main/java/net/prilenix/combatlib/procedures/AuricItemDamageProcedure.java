/*
 * Multiplies damage dealt to an entity whose type carries combatlib:auric_entity, based on the
 * element tags of the stacks that sourceentity holds, as returned by m_21205_ and m_21206_.
 * Ultrasonic and holy weapon tags use ELEMENTAL_BONUS as the factor, while fire, earth, evocation,
 * water and wind use ELEMENTAL_PENALTY. Every check starts from the one amount read when the
 * handler ran, so matches replace each other rather than stack. The damage-tag handler applies the
 * same factors by source tag, and both can change one event.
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
public class AuricItemDamageProcedure {
    @SubscribeEvent
    public static void onEntityAttacked(LivingHurtEvent event) {
        if (event != null && event.getEntity() != null) {
            // If another handler already set the amount, that value is what gets multiplied here.
            // A null m_7639_ result makes execute stop with the amount untouched.
            execute(event, event.getEntity(), event.getSource().m_7639_(), event.getAmount());
        }
    }

    public static void execute(Entity entity, Entity sourceentity, double amount) {
        // With no event to write to, the checks run without any effect on damage.
        execute(null, entity, sourceentity, amount);
    }

    private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double amount) {
        if (entity == null || sourceentity == null)
            return;
        // The tag test is on the hurt entity, and sourceentity only supplies the stacks.
        if (entity.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("combatlib:auric_entity")))) {
            // Either stack counts, and a non-living sourceentity is tested with ItemStack.f_41583_
            // in place of both.
            if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ultrasonic_weapon")))
                    || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:ultrasonic_weapon")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    // Example: an ELEMENTAL_BONUS of 1.5 turns amount 10 into 15.
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
                }
            }
            // A holy match writes amount times the bonus again from the original amount, so
            // ultrasonic and holy stacks together still give 15, not 22.5.
            if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))
                    || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_BONUS.get()));
                }
            }
            // From here on the penalty applies. Example: with amount 10, bonus 1.5 and penalty
            // 0.5, a holy stack in one hand and a fire stack in the other make holy set 15, and
            // then fire overwrites it with 5.
            if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_weapon")))
                    || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_weapon")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
            // The earth, evocation, water and wind checks below follow the same overwrite rule,
            // each starting from the original amount.
            if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_weapon")))
                    || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_weapon")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
            if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))
                    || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
            if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))
                    || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
            // Checked last, so a wind-tagged stack settles the result whenever it matches.
            if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon")))
                    || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    _hurt.setAmount((float) (amount * ElementalChangesConfiguration.ELEMENTAL_PENALTY.get()));
                }
            }
        }
    }
}
