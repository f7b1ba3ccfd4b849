/*
 * Adds a label line to an item's tooltip for each of fifteen combatlib element weapon item tags
 * that the stack is in, from fire_weapon through ultrasonic_weapon. The client-only handler hands
 * the hovered stack and the event's tooltip list to the private execute, which inserts the labels
 * straight into the list the event holds. It mirrors the armor tooltip handler, so a stack in both
 * an armor tag and a weapon tag gets lines from both.
 */
package net.prilenix.combatlib.procedures;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ElementalTooltipProcedure {
	/**
	 * The handler is present only in the client build of the class.
	 */
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onItemTooltip(ItemTooltipEvent event) {
		// The tooltip list is changed in place; nothing is returned.
		execute(event, event.getItemStack(), event.getToolTip());
	}

	public static void execute(ItemStack itemstack, List<Component> tooltip) {
		// The event argument is ignored by the private execute, so this overload works fully on
		// any list given.
		execute(null, itemstack, tooltip);
	}

	private static void execute(@Nullable Event event, ItemStack itemstack, List<Component> tooltip) {
		// A null tooltip list returns at once, but a null itemstack is not guarded.
		if (tooltip == null)
			return;
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A7cFire Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A79Water Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A7bIce Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A72Earth Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A7fWind Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:lightning_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A7eLightning Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A7aNature Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A78Evocation Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ender_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A7dEnder Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A7eHoly Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:blood_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A74Blood Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A76Auric Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:sinful_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A7cSinful Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A77Undead Elemental Weapon"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ultrasonic_weapon"))))
			tooltip.add(1, Component.m_237113_("\u00A73Ultrasonic Elemental Weapon"));
	}
}
