// Stand-in for Minecraft's TextureManager: the client's loaded textures. Nothing here loads images; it is
// handed to post chains as the game does.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
