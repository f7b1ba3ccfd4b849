// Stand-in for Minecraft's Item, not the game itself: a kind of item and the tags it is in.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;

public class Item {
	private final Set<TagKey<Item>> tags = new HashSet<>();

	/** The host's part: puts this item in a tag, as a datapack does. */
	public Item tag(String tag) {
		tags.add(ItemTags.create(new ResourceLocation(tag)));
		return this;
	}

	boolean is(TagKey<Item> tag) {
		return tags.contains(tag);
	}
}
