// Stand-in for Minecraft's ResourceKey, not the game itself: here only the key of a registry whose entries are T.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
