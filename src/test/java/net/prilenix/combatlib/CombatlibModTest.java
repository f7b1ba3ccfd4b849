package net.prilenix.combatlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;

/** The mod loaded once with the default config, as the game loads it, and the game's events posted to it. */
class CombatlibModTest {
	@TempDir
	static Path gameDir;
	static List<Path> configFiles;

	@BeforeAll
	static void load() throws Exception {
		configFiles = ModLoader.load(gameDir);
	}

	@Test
	void loadingRegistersTheAttributesAndWritesTheConfig() throws Exception {
		Set<String> ids = ForgeRegistries.ATTRIBUTES.getKeys().stream().map(ResourceLocation::toString).collect(Collectors.toSet());
		assertEquals(18, ids.size());
		assertTrue(ids.containsAll(List.of("combatlib:test", "combatlib:fire_element_damage", "combatlib:ultrasonic_element_damage",
				"combatlib:innate_elemental_damage", "combatlib:exalted_elemental_damage")), ids.toString());

		Path file = gameDir.resolve("config/combatlib-common.toml");
		assertEquals(List.of(file), configFiles);
		CommentedConfig config = new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR);
		UnmodifiableConfig section = config.get("elemental_damagechanges");
		assertEquals(Set.of("elemental_bonus", "elemental_penalty", "elemental_armor_bonus", "elemental_armor_penalty"), section.valueMap().keySet());
		assertTrue(Files.readString(file).contains("#The bonus damage multiplier"));
		assertEquals(section.<Double>get("elemental_bonus"), ElementalChangesConfiguration.ELEMENTAL_BONUS.get());
		assertEquals(section.<Double>get("elemental_armor_penalty"), ElementalChangesConfiguration.ELEMENTAL_ARMOR_PENALTY.get());
	}
}
