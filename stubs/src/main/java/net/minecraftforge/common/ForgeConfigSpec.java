// Stand-in for Forge's ForgeConfigSpec, not Forge itself: the keys, defaults and comments of a config, and the
// values loaded for them.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	/** The default values, with their comments. */
	public CommentedConfig defaults() {
		CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
		for (ConfigValue<?> value : values) {
			config.set(value.path, value.defaultValue);
			if (value.comment != null)
				config.setComment(value.path, value.comment);
		}
		return config;
	}

	/** Takes each value from the config; one that is absent or of another type than its default keeps the default. */
	public void setConfig(UnmodifiableConfig config) {
		for (ConfigValue<?> value : values)
			value.load(config.get(value.path));
	}

	public static class Builder {
		private final List<String> section = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment;

		public Builder push(String name) {
			section.add(name);
			return this;
		}

		public Builder pop() {
			section.remove(section.size() - 1);
			return this;
		}

		/** The comment of the next key defined. */
		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public <T> ConfigValue<T> define(String name, T defaultValue) {
			List<String> path = new ArrayList<>(section);
			path.add(name);
			ConfigValue<T> value = new ConfigValue<>(path, defaultValue, comment);
			comment = null;
			values.add(value);
			return value;
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(List.copyOf(values));
		}
	}

	public static class ConfigValue<T> {
		private final List<String> path;
		private final T defaultValue;
		private final String comment;
		private T value;

		private ConfigValue(List<String> path, T defaultValue, String comment) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.comment = comment;
		}

		@SuppressWarnings("unchecked")
		private void load(Object loaded) {
			// A missing or wrong-typed value falls back to the default in memory only, whereas
			// Forge also corrects and saves the file.
			value = defaultValue.getClass().isInstance(loaded) ? (T) loaded : defaultValue;
		}

		/** The loaded value; reading one before its config is loaded is an error. */
		public T get() {
			if (value == null)
				throw new IllegalStateException("Config value " + String.join(".", path) + " read before its config was loaded");
			return value;
		}
	}
}
