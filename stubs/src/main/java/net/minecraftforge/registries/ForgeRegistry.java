// Stand-in for a Forge registry, not Forge itself: entries by their id.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps entries by id only; Forge's registries also give each entry a numeric id.
 */
public class ForgeRegistry<V> {
	private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

	<I extends V> I register(ResourceLocation id, I value) {
		if (entries.putIfAbsent(id, value) != null)
			throw new IllegalStateException(id + " is registered already");
		return value;
	}

	@Nullable
	public V getValue(ResourceLocation id) {
		return entries.get(id);
	}

	public Set<ResourceLocation> getKeys() {
		return Collections.unmodifiableSet(entries.keySet());
	}
}
