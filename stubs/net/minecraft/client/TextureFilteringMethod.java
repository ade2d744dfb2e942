// Stand-in for the game's texture filtering option.
package net.minecraft.client;

public enum TextureFilteringMethod { NONE, RGSS }
