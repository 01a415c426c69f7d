// Stand-in for Minecraft's GuiGraphics: draws the 2D GUI in GUI units. Nothing is drawn; each blit, string and
// item is recorded with the pose matrix it was drawn at, so a run can read what went where.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class GuiGraphics {
    /**
     * One textured rectangle: `texture` names the image (a texture file, or a sprite's id for sprite blits),
     * u/v are fractions of that image, color is the shader color at the time (0xAARRGGBB).
     */
    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u0, float u1, float v0, float v1, Matrix4f pose, int color) {
        /** Where the top-left corner lands in GUI coordinates. */
        public Vector3f screenPosition() { return pose.transformPosition(x, y, 0, new Vector3f()); }
    }

    public record Text(String text, int x, int y, int color, Matrix4f pose) {}

    public record Item(ItemStack stack, int x, int y, Matrix4f pose) {
        public Vector3f screenPosition() { return pose.transformPosition(x, y, 0, new Vector3f()); }
    }

    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    private int color = 0xFFFFFFFF;
    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() { return pose; }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }

    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }

    public void setColor(float red, float green, float blue, float alpha) {
        color = (int) (alpha * 255) << 24 | (int) (red * 255) << 16 | (int) (green * 255) << 8 | (int) (blue * 255);
        RenderSystem.setShaderColor(red, green, blue, alpha);
    }

    private void record(ResourceLocation texture, int x, int y, int width, int height, float u0, float u1, float v0, float v1) {
        blits.add(new Blit(texture, x, y, width, height, u0, u1, v0, v1, new Matrix4f(pose.last().pose()), color));
    }

    /** A width x height rectangle showing the uWidth x vHeight region at (u, v) of a textureWidth x textureHeight texture. */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        record(texture, x, y, width, height, u / textureWidth, (u + uWidth) / textureWidth, v / textureHeight, (v + vHeight) / textureHeight);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** An atlas sprite stretched over the rectangle; recorded under the sprite's id. */
    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        record(sprite.name(), x, y, width, height, 0, 1, 0, 1);
    }

    /** A GUI sprite (textures/gui/sprites/<path>.png) stretched over the rectangle. */
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        record(sprite, x, y, width, height, 0, 1, 0, 1);
    }

    /** The uWidth x vHeight region at (u, v) of a GUI sprite that is textureWidth x textureHeight pixels. */
    public void blitSprite(ResourceLocation sprite, int textureWidth, int textureHeight, int u, int v, int x, int y, int uWidth, int vHeight) {
        record(sprite, x, y, uWidth, vHeight, (float) u / textureWidth, (float) (u + uWidth) / textureWidth, (float) v / textureHeight, (float) (v + vHeight) / textureHeight);
    }

    /** Returns the x just after the text. */
    public int drawString(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color, new Matrix4f(pose.last().pose())));
        return x + font.width(text);
    }

    /** A 16x16 item icon with its top-left corner at (x, y). */
    public void renderFakeItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        items.add(new Item(stack.copy(), x, y, new Matrix4f(pose.last().pose())));
    }

    /** The count text of a slot's item, right-aligned on the slot's bottom line (none for null), then the item's registered decorators. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String countText) {
        if (stack.isEmpty()) return;
        if (countText != null) texts.add(new Text(countText, x + 17 - font.width(countText), y + 9, 0xFFFFFFFF, new Matrix4f(pose.last().pose())));
        for (IItemDecorator decorator : Main.itemDecorations.getOrDefault(stack.getItem(), List.of())) decorator.render(this, font, stack, x, y);
    }
}
