// Stand-in for Minecraft's Screen: an open menu; while Minecraft.screen is set the game world does not take input.
package net.minecraft.client.gui.screens;

public abstract class Screen {}
