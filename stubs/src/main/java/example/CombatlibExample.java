// Part of the stand-in for Minecraft and Forge, not the game itself: does the host's part once, as the game would.
// Loads the mod, makes a fire mob, a water weapon and a damage type, then posts a hit and a tooltip event.
package example;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.ModLoader;

public class CombatlibExample {
	public static void main(String[] args) throws Exception {
		EntityType<Mob> blaze = new EntityType<Mob>().tag("combatlib:fire_entity");
		Item trident = new Item().tag("combatlib:water_weapon");
		DamageType playerAttack = new DamageType();
		List<Path> configFiles = ModLoader.load(Path.of(args.length > 0 ? args[0] : "run"));

		Player player = new Player();
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(trident));
		LivingHurtEvent hurt = new LivingHurtEvent(new Mob(blaze), new DamageSource(playerAttack, player), 10);
		System.out.println("A player holding a water weapon hits a fire mob for " + hurt.getAmount());
		MinecraftForge.EVENT_BUS.post(hurt);
		System.out.println("Damage after CombatLib: " + hurt.getAmount());

		List<Component> tooltip = new ArrayList<>(List.of(Component.m_237113_("Trident")));
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(trident), tooltip));
		System.out.println("Tooltip:");
		tooltip.forEach(line -> System.out.println("  " + line.getString()));
		System.out.println("Config file: " + configFiles.get(0).toAbsolutePath());
	}
}
