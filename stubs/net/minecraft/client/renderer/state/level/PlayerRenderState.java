// Stand-in for the game's PlayerRenderState.
package net.minecraft.client.renderer.state.level;

public class PlayerRenderState {}
