// Stand-in for Minecraft: what a screen draws in a frame, kept in order with its place (after the 2D pose),
// colour, text and texture, so that it can be read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    public enum Kind { FILL, OUTLINE, BLIT, TEXT }

    /** One thing drawn, as the rectangle it covers on screen; text and texture are null where they don't apply. */
    public record Drawn(Kind kind, float x0, float y0, float x1, float y1, int color, String text, Identifier texture) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    /** The tooltip set for this frame (empty for none). */
    public List<Component> tooltip = List.of();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        add(Kind.FILL, x0, y0, x1, y1, color, null, null);
    }

    public void outline(int x, int y, int width, int height, int color) {
        add(Kind.OUTLINE, x, y, x + width, y + height, color, null, null);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        add(Kind.BLIT, x, y, x + width, y + height, 0xFFFFFFFF, null, texture);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        addText(font, text.getString(), x, y, color);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        addText(font, text.text(), x, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        addText(font, text.getString(), x - font.width(text) / 2, y, color);
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        tooltip = lines;
    }

    /** Every text drawn, in order. */
    public List<String> texts() {
        return drawn.stream().filter(d -> d.kind() == Kind.TEXT).map(Drawn::text).toList();
    }

    private void addText(Font font, String text, int x, int y, int color) {
        add(Kind.TEXT, x, y, x + font.width(text), y + font.lineHeight, color, text, null);
    }

    private void add(Kind kind, float x0, float y0, float x1, float y1, int color, String text, Identifier texture) {
        Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
        drawn.add(new Drawn(kind, Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y),
                color, text, texture));
    }
}
