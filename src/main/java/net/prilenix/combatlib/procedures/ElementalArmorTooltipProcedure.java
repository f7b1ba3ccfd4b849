/*
 * Adds a label line to an item's tooltip for each of fifteen combatlib element armor item tags
 * that the stack belongs to, checked in a fixed order. The client-only event handler passes the
 * hovered stack and the event's tooltip list to the private execute, which inserts the labels into
 * that list in place.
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
public class ElementalArmorTooltipProcedure {
	/**
	 * OnlyIn(Dist.CLIENT) keeps this handler only in the client build of the class.
	 */
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void onItemTooltip(ItemTooltipEvent event) {
		// No null check is made on the event here, unlike the hurt handlers; execute guards only
		// the tooltip list.
		execute(event, event.getItemStack(), event.getToolTip());
	}

	public static void execute(ItemStack itemstack, List<Component> tooltip) {
		// The private execute never reads the event, so this overload adds the same labels as the
		// event handler to any list passed in.
		execute(null, itemstack, tooltip);
	}

	private static void execute(@Nullable Event event, ItemStack itemstack, List<Component> tooltip) {
		// Only a null list is guarded; a null itemstack would fail at the first tag test.
		if (tooltip == null)
			return;
		// Each label is inserted at index 1, just after the first line, so the list must hold at
		// least one element or add throws IndexOutOfBoundsException. Because every later match
		// also goes in at index 1, labels appear in the reverse of the check order. For example, a
		// stack in both the fire and water armor tags shows the water line above the fire line.
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:fire_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A7cFire Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:water_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A79Water Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ice_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A7bIce Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:earth_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A72Earth Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:wind_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A7fWind Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:lightning_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A7eLightning Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:nature_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A7aNature Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:evocation_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A78Evocation Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ender_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A7dEnder Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:holy_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A7eHoly Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:blood_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A74Blood Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:auric_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A76Auric Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:sinful_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A7cSinful Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:undead_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A77Undead Elemental Armor"));
		if (itemstack.m_204117_(ItemTags.create(new ResourceLocation("combatlib:ultrasonic_armor"))))
			tooltip.add(1, Component.m_237113_("\u00A73Ultrasonic Elemental Armor"));
	}
}
