/*
 * Writes an edited config file before loading the mod, then checks that a hit uses the edited
 * bonus instead of the default.
 */
package net.prilenix.combatlib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.ModLoader;

/** A config file that the user edited before the game starts. */
class ConfigFileTest {
	@Test
	void editedValueIsTheOneTheDamageRulesUse(@TempDir Path gameDir) throws Exception {
		EntityType<Mob> fire = new EntityType<Mob>().tag("combatlib:fire_entity");
		Files.createDirectories(gameDir.resolve("config"));
		// Only elemental_bonus is given, so the other three keys keep their defaults.
		Files.writeString(gameDir.resolve("config/combatlib-common.toml"), "[elemental_damagechanges]\nelemental_bonus = 2.0\n");
		ModLoader.load(gameDir);

		// 10 × 2.0 = 20, where the default config gives 12.5.
		assertEquals(20f, CombatlibModTest.hurt(new Mob(fire), new DamageType().tag("combatlib:water_damage"), null));
	}
}
