// Stand-in for Forge's mod loading, not Forge itself: loads the one mod on the classpath, in the order Forge does.
package net.minecraftforge.fml;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
	private ModLoader() {
	}

	/**
	 * Reads META-INF/mods.toml, registers the mod's subscriber classes, constructs its {@code @Mod} class, runs the
	 * construct event's work, fills the registries, loads its configs from {@code <gameDir>/config} and lets it add
	 * attributes to the entity types created so far. Returns the config files. Once a run, as in the game.
	 */
	public static List<Path> load(Path gameDir) throws Exception {
		ClassLoader loader = ModLoader.class.getClassLoader();
		URL modsToml = loader.getResource("META-INF/mods.toml");
		List<UnmodifiableConfig> mods = new TomlParser().parse(modsToml).get("mods");
		// Only the first mods entry is read; Forge loads every mod listed.
		String modId = mods.get(0).get("modId");
		Path root = Path.of(modsToml.toURI()).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				String name = root.relativize(file).toString().replace(File.separatorChar, '.');
				classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
			}
		}

		EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		ModLoadingContext.get().modId = modId;
		for (Class<?> type : classes) {
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			if (subscriber != null)
				(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
		}
		for (Class<?> type : classes) {
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && mod.value().equals(modId))
				type.getConstructor().newInstance();
		}
		List<Runnable> work = new ArrayList<>();
		modBus.post(new FMLConstructModEvent(work));
		work.forEach(Runnable::run);
		modBus.post(new RegisterEvent());
		List<Path> configFiles = new ArrayList<>();
		for (ModConfig config : ModLoadingContext.get().configs)
			configFiles.add(config.load(gameDir.resolve("config")));
		// Unlike Forge, no common or client setup events are posted after this.
		modBus.post(new EntityAttributeModificationEvent(EntityType.all()));
		return configFiles;
	}
}
