/*
 * Raises or lowers hurt damage by the AURICELEMENTDAMAGE attribute value of a Player sourceentity.
 * This happens when that player holds a combatlib:auric_weapon stack or when the damage source
 * carries combatlib:auric_damage. The handler takes sourceentity from the source's m_7639_ result
 * and passes the event's current amount to the private execute, which writes the product back
 * through the event.
 */
package net.prilenix.combatlib.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.prilenix.combatlib.init.CombatlibModAttributes;

@Mod.EventBusSubscriber
public class AuricAttributeProcedureProcedure {
    @SubscribeEvent
    public static void onEntityAttacked(LivingHurtEvent event) {
        if (event != null && event.getEntity() != null) {
            // getAmount is read when this handler runs, so a change made by another handler that
            // ran earlier becomes the base this one multiplies.
            execute(event, event.getSource(), event.getSource().m_7639_(), event.getAmount());
        }
    }

    public static void execute(DamageSource damagesource, Entity sourceentity, double amount) {
        execute(null, damagesource, sourceentity, amount);
    }

    private static void execute(@Nullable Event event, DamageSource damagesource, Entity sourceentity, double amount) {
        if (damagesource == null || sourceentity == null)
            return;
        if (sourceentity instanceof Player) {
            // Both the m_21205_ and m_21206_ stacks are tested against the tag, and a match in
            // either one is enough.
            if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_weapon")))
                    || (sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21206_() : ItemStack.f_41583_).m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_weapon")))) {
                if (event instanceof LivingHurtEvent _hurt) {
                    // The cast holds because sourceentity was checked to be a Player above.
                    // Example: amount 6 with an attribute value of 1.5 becomes 9.
                    _hurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.AURICELEMENTDAMAGE.get()).m_22135_()));
                }
            } else {
                // Reached only when neither stack matched, and it applies the same product as the
                // weapon branch.
                if (damagesource.m_269533_(TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("combatlib:auric_damage")))) {
                    if (event instanceof LivingHurtEvent _hurt) {
                        _hurt.setAmount((float) (amount * ((LivingEntity) sourceentity).m_21051_(CombatlibModAttributes.AURICELEMENTDAMAGE.get()).m_22135_()));
                    }
                }
            }
        }
    }
}
