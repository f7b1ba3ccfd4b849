// Stand-in for Minecraft's ItemStack, not the game itself.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;

public class ItemStack {
	/** The empty stack, in no tag. */
	public static final ItemStack f_41583_ = new ItemStack(null);

	@Nullable
	private final Item item;

	public ItemStack(@Nullable Item item) {
		this.item = item;
	}

	/** Whether the stack's item is in the tag. */
	public boolean m_204117_(TagKey<Item> tag) {
		return item != null && item.is(tag);
	}
}
