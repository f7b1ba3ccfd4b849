/*
 * Loads the mod once into a temporary game directory and posts game events on the Forge bus to
 * check the mod's damage, tooltip, respawn and attribute behaviour. Each hit starts at 10 damage
 * through hurt(), so the expected numbers show the multipliers directly. Every test shares the one
 * load: the entity types, the registered attributes and the config values it produced. The helpers
 * holding and withBase return the entity they change, so a test can set up an attacker in one
 * expression.
 */
package net.prilenix.combatlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;
import net.prilenix.combatlib.init.CombatlibModAttributes;
import net.prilenix.combatlib.procedures.TestProcProcedure;
import net.prilenix.combatlib.procedures.TestUnprocProcedure;

/** The mod loaded once with the default config, as the game loads it, and the game's events posted to it. */
class CombatlibModTest {
	// Types are made before loading, as the game's registry makes them.
	static final EntityType<Mob> PLAIN = new EntityType<>();
	/**
	 * The tags stand in for datapack tags; the mod reads elements only through these tag ids.
	 */
	static final EntityType<Mob> FIRE = new EntityType<Mob>().tag("combatlib:fire_entity");
	static final EntityType<Mob> NATURE = new EntityType<Mob>().tag("combatlib:nature_entity");
	static final EntityType<Mob> WATER = new EntityType<Mob>().tag("combatlib:water_entity");
	/**
	 * Damage type in no tag; hits with it show the effect of weapons, armor and attributes alone.
	 */
	static final DamageType UNTAGGED = new DamageType();

	@TempDir
	static Path gameDir;
	static List<Path> configFiles;

	/**
	 * Static fields are set when the class initializes, before this runs, so the four types above
	 * already exist when the mod is loaded.
	 */
	@BeforeAll
	static void load() throws Exception {
		configFiles = ModLoader.load(gameDir);
	}

	@Test
	void loadingRegistersTheAttributesAndWritesTheConfig() throws Exception {
		Set<String> ids = ForgeRegistries.ATTRIBUTES.getKeys().stream().map(ResourceLocation::toString).collect(Collectors.toSet());
		// 18 is the 15 element attributes listed in elements() plus innate, exalted and test.
		assertEquals(18, ids.size());
		assertTrue(ids.containsAll(List.of("combatlib:test", "combatlib:fire_element_damage", "combatlib:ultrasonic_element_damage",
				"combatlib:innate_elemental_damage", "combatlib:exalted_elemental_damage")), ids.toString());

		Path file = gameDir.resolve("config/combatlib-common.toml");
		assertEquals(List.of(file), configFiles);
		// THROW_ERROR makes the test fail if loading did not write the file.
		CommentedConfig config = new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR);
		UnmodifiableConfig section = config.get("elemental_damagechanges");
		// The section must hold exactly these four keys, with none added or left out.
		assertEquals(Set.of("elemental_bonus", "elemental_penalty", "elemental_armor_bonus", "elemental_armor_penalty"), section.valueMap().keySet());
		assertTrue(Files.readString(file).contains("#The bonus damage multiplier"));
		// The values the mod reads must match the values written to the file.
		assertEquals(section.<Double>get("elemental_bonus"), ElementalChangesConfiguration.ELEMENTAL_BONUS.get());
		assertEquals(section.<Double>get("elemental_armor_penalty"), ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get());
	}

	@Test
	void entitiesGetTheElementAttributes() {
		Mob mob = new Mob(PLAIN);
		Player player = new Player();
		for (Attribute element : elements()) {
			// m_22135_ is the base plus modifiers, so with no modifiers each element starts at its
			// default of 1.
			assertEquals(1, mob.m_21051_(element).m_22135_());
			assertEquals(1, player.m_21051_(element).m_22135_());
		}
		assertEquals(1, player.m_21051_(CombatlibModAttributes.INNATEELEMENTALDAMAGE.get()).m_22135_());
		assertEquals(1, player.m_21051_(CombatlibModAttributes.EXALTEDELEMENTALDAMAGE.get()).m_22135_());
		assertEquals(0, player.m_21051_(CombatlibModAttributes.TEST.get()).m_22135_());
		// m_21051_ gives null when the type lacks the attribute, so innate and test belong to the
		// player only.
		assertNull(mob.m_21051_(CombatlibModAttributes.INNATEELEMENTALDAMAGE.get()));
		assertNull(mob.m_21051_(CombatlibModAttributes.TEST.get()));
	}

	@Test
	void victimElementAgainstDamageType() {
		Mob attacker = new Mob(PLAIN);
		// Water against a fire victim raises 10 to 12.5 (×1.25 under the default config), and
		// nature lowers it to 7.5 (×0.75).
		assertEquals(12.5f, hurt(new Mob(FIRE), new DamageType().tag("combatlib:water_damage"), attacker));
		assertEquals(7.5f, hurt(new Mob(FIRE), new DamageType().tag("combatlib:nature_damage"), attacker));
		assertEquals(10f, hurt(new Mob(FIRE), UNTAGGED, attacker));
		assertEquals(10f, hurt(new Mob(PLAIN), new DamageType().tag("combatlib:water_damage"), attacker));
		// With a null attacker the bonus still applies, so the damage-type rule does not need an
		// attacker.
		assertEquals(12.5f, hurt(new Mob(FIRE), new DamageType().tag("combatlib:water_damage"), null));
	}

	@Test
	void victimElementAgainstHeldWeapon() {
		Item waterWeapon = new Item().tag("combatlib:water_weapon");
		Mob offHand = new Mob(PLAIN);
		offHand.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(waterWeapon));
		// A water weapon in either hand gives the same 12.5 as water damage; an untagged item or
		// no attacker leaves 10.
		assertEquals(12.5f, hurt(new Mob(FIRE), UNTAGGED, holding(new Mob(PLAIN), waterWeapon)));
		assertEquals(12.5f, hurt(new Mob(FIRE), UNTAGGED, offHand));
		assertEquals(7.5f, hurt(new Mob(FIRE), UNTAGGED, holding(new Mob(PLAIN), new Item().tag("combatlib:ice_weapon"))));
		assertEquals(10f, hurt(new Mob(FIRE), UNTAGGED, holding(new Mob(PLAIN), new Item())));
		assertEquals(10f, hurt(new Mob(FIRE), UNTAGGED, null));
	}

	@Test
	void playerElementAttributesScaleTheirHits() {
		Item fireWeapon = new Item().tag("combatlib:fire_weapon");
		// A fire weapon with a fire attribute base of 2 doubles the hit to 20.
		assertEquals(20f, hurt(new Mob(PLAIN), UNTAGGED, withBase(holding(new Player(), fireWeapon), CombatlibModAttributes.FIREELEMENTDAMAGE.get(), 2)));
		// A fire weapon and fire damage together still give 20, not 40, so the attribute is
		// applied once per hit.
		assertEquals(20f, hurt(new Mob(PLAIN), new DamageType().tag("combatlib:fire_damage"),
				withBase(holding(new Player(), fireWeapon), CombatlibModAttributes.FIREELEMENTDAMAGE.get(), 2)));
		assertEquals(20f, hurt(new Mob(PLAIN), new DamageType().tag("combatlib:fire_damage"), withBase(new Player(), CombatlibModAttributes.FIREELEMENTDAMAGE.get(), 2)));
		// A mob holding the fire weapon has fire at its default of 1, so the hit stays at 10.
		assertEquals(10f, hurt(new Mob(PLAIN), UNTAGGED, holding(new Mob(PLAIN), fireWeapon)));
		// A fire attribute of 2 with no fire weapon or fire damage type leaves the hit at 10.
		assertEquals(10f, hurt(new Mob(PLAIN), UNTAGGED, withBase(new Player(), CombatlibModAttributes.FIREELEMENTDAMAGE.get(), 2)));
		// Exalted damage reads the exalted attribute: 10 × 3 = 30.
		assertEquals(30f, hurt(new Mob(PLAIN), new DamageType().tag("combatlib:exalted_element_damage"),
				withBase(new Player(), CombatlibModAttributes.EXALTEDELEMENTALDAMAGE.get(), 3)));
		// Each element reads its own attribute, once.
		assertEquals(20f, hurt(new Mob(PLAIN), UNTAGGED,
				withBase(holding(new Player(), new Item().tag("combatlib:ice_weapon")), CombatlibModAttributes.ICEELEMENTDAMAGE.get(), 2)));
		// Water weapon with a water base of 2 gives 20, reading water's attribute, not fire's.
		assertEquals(20f, hurt(new Mob(PLAIN), UNTAGGED,
				withBase(holding(new Player(), new Item().tag("combatlib:water_weapon")), CombatlibModAttributes.WATERELEMENTDAMAGE.get(), 2)));
	}

	@Test
	void elementalArmorResistsAndWeakensPerPiece() {
		Item fireArmor = new Item().tag("combatlib:fire_armor");
		Mob helmet = new Mob(PLAIN);
		helmet.setItemSlot(EquipmentSlot.HEAD, new ItemStack(fireArmor));
		// A fire helmet takes 5% less from a nature attacker and 5% more from a water one. The
		// delta allows for float rounding.
		assertEquals(9.5f, hurt(helmet, UNTAGGED, new Mob(NATURE)), 1e-5);
		assertEquals(10.5f, hurt(helmet, UNTAGGED, new Mob(WATER)), 1e-5);
		assertEquals(10f, hurt(helmet, UNTAGGED, new Mob(PLAIN)));
		assertEquals(10f, hurt(helmet, UNTAGGED, null));
		helmet.setItemSlot(EquipmentSlot.FEET, new ItemStack(fireArmor));
		// A second fire piece multiplies again: 10 × 0.95 × 0.95 = 9.025.
		assertEquals(10 * 0.95f * 0.95f, hurt(helmet, UNTAGGED, new Mob(NATURE)), 1e-5);
	}

	@Test
	void tooltipsListEachElementBelowTheName() {
		// Water comes before fire although fire was tagged first. The stub keeps tags in a
		// HashSet, so the order comes from the mod. Each added line starts with a section-sign
		// formatting code.
		assertEquals(List.of("Sword", "\u00A79Water Elemental Weapon", "\u00A7cFire Elemental Weapon"),
				tooltip(new Item().tag("combatlib:fire_weapon").tag("combatlib:water_weapon")));
		assertEquals(List.of("Sword", "\u00A79Water Elemental Armor", "\u00A7cFire Elemental Armor"),
				tooltip(new Item().tag("combatlib:fire_armor").tag("combatlib:water_armor")));
		// An item with no element tag adds no lines.
		assertEquals(List.of("Sword"), tooltip(new Item()));
	}

	@Test
	void respawnKeepsTheElementAttributes() {
		// m_22115_ reads base values, so the clone must copy the original's bases: fire 2.5 and
		// exalted 3. Water, never set, stays at its default of 1.
		Player original = withBase(withBase(new Player(), CombatlibModAttributes.FIREELEMENTDAMAGE.get(), 2.5), CombatlibModAttributes.EXALTEDELEMENTALDAMAGE.get(), 3);
		Player respawned = new Player();
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, original));
		assertEquals(2.5, respawned.m_21051_(CombatlibModAttributes.FIREELEMENTDAMAGE.get()).m_22115_());
		assertEquals(3, respawned.m_21051_(CombatlibModAttributes.EXALTEDELEMENTALDAMAGE.get()).m_22115_());
		assertEquals(1, respawned.m_21051_(CombatlibModAttributes.WATERELEMENTDAMAGE.get()).m_22115_());
	}

	@Test
	void testProceduresAddAndRemoveTheirModifier() {
		// AttributeInstance keys modifiers by UUID, so m_22109_ matches any applied modifier with
		// this id, whatever its name or amount.
		AttributeModifier modifier = new AttributeModifier(UUID.fromString("6f1c2a3e-8d4b-4e7a-9b05-3c2d1e0f4a7b"), "modifier_name", 1,
				AttributeModifier.Operation.ADDITION);
		Player player = new Player();
		// The stub's m_22118_ throws on a repeated UUID, so the second call passes only if the
		// modifier is not added twice; fire ends at 2.
		TestUnprocProcedure.execute(player);
		TestUnprocProcedure.execute(player);
		assertEquals(2, player.m_21051_(CombatlibModAttributes.FIREELEMENTDAMAGE.get()).m_22135_());
		assertTrue(player.m_21051_(CombatlibModAttributes.FIREELEMENTDAMAGE.get()).m_22109_(modifier));

		// The modifier is applied directly so that TestProcProcedure has one to remove.
		player.m_21051_(CombatlibModAttributes.TEST.get()).m_22118_(modifier);
		TestProcProcedure.execute(player);
		assertFalse(player.m_21051_(CombatlibModAttributes.TEST.get()).m_22109_(modifier));
	}

	/**
	 * Posts a 10-damage hit and returns the amount left after every handler on the bus has run.
	 */
	static float hurt(LivingEntity victim, DamageType type, @Nullable Entity attacker) {
		LivingHurtEvent event = new LivingHurtEvent(victim, new DamageSource(type, attacker), 10);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getAmount();
	}

	/**
	 * Sets only the main hand, replacing any stack already there.
	 */
	static <E extends LivingEntity> E holding(E entity, Item item) {
		entity.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
		return entity;
	}

	/**
	 * Throws a NullPointerException if the entity's type lacks the attribute, because m_21051_
	 * then gives null.
	 */
	static <E extends LivingEntity> E withBase(E entity, Attribute attribute, double base) {
		entity.m_21051_(attribute).m_22100_(base);
		return entity;
	}

	static List<String> tooltip(Item item) {
		// The list is mutable because tooltip handlers add lines to it; "Sword" stands in for the
		// item name they go below.
		List<Component> lines = new ArrayList<>(List.of(Component.m_237113_("Sword")));
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), lines));
		return lines.stream().map(Component::getString).toList();
	}

	/**
	 * The 15 element attributes; innate, exalted and test are not in this list.
	 */
	static List<Attribute> elements() {
		return List.of(CombatlibModAttributes.FIREELEMENTDAMAGE.get(), CombatlibModAttributes.WATERELEMENTDAMAGE.get(), CombatlibModAttributes.ICEELEMENTDAMAGE.get(),
				CombatlibModAttributes.EARTHELEMENTDAMAGE.get(), CombatlibModAttributes.WINDELEMENTDAMAGE.get(), CombatlibModAttributes.LIGHTNINGELEMENTDAMAGE.get(),
				CombatlibModAttributes.NATUREELEMENTDAMAGE.get(), CombatlibModAttributes.EVOCATIONELEMENTDAMAGE.get(), CombatlibModAttributes.ENDERELEMENTDAMAGE.get(),
				CombatlibModAttributes.HOLYELEMENTDAMAGE.get(), CombatlibModAttributes.BLOODELEMENTDAMAGE.get(), CombatlibModAttributes.AURICELEMENTDAMAGE.get(),
				CombatlibModAttributes.SINFULELEMENTDAMAGE.get(), CombatlibModAttributes.UNDEADELEMENTDAMAGE.get(), CombatlibModAttributes.ULTRASONICELEMENTDAMAGE.get());
	}
}
