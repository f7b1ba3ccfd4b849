// Stand-in for Forge's ModConfig, not Forge itself: a mod's config spec and the TOML file it is loaded from.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
	public enum Type {
		COMMON
	}

	private final Type type;
	private final ForgeConfigSpec spec;
	private final String modId;

	public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
		this.type = type;
		this.spec = spec;
		this.modId = modId;
	}

	/**
	 * Loads {@code <modid>-<type>.toml} from the folder: the user's values where the file is there, else the
	 * defaults, written with their comments. Returns the file.
	 */
	public Path load(Path configDir) throws IOException {
		Path file = configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
		CommentedConfig config;
		if (Files.exists(file)) {
			// The file is taken as is; Forge also corrects missing or invalid values and saves it.
			config = new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR);
		} else {
			config = spec.defaults();
			Files.createDirectories(configDir);
			new TomlWriter().write(config, file, WritingMode.REPLACE);
		}
		spec.setConfig(config);
		return file;
	}
}
