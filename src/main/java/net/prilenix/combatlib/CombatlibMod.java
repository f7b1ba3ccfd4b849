package net.prilenix.combatlib;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.prilenix.combatlib.configuration.ElementalChangesConfiguration;

/**
 * The mod's entry point. Attributes and procedures subscribe themselves through
 * {@code @Mod.EventBusSubscriber}; only the config has to be registered here.
 */
@Mod("combatlib")
public class CombatlibMod {
	public CombatlibMod() {
		// A COMMON config lives in config/combatlib-common.toml, and its values can be read only
		// after that file has loaded.
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ElementalChangesConfiguration.SPEC);
	}
}
