// Stand-in for Minecraft's PostChain: a post-processing effect read from a JSON file (targets and passes).
// Loading fails with an IOException, as in the game, when the named JSON is missing or unreadable. Running it
// draws nothing: uniforms set and each process() call are recorded.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class PostChain implements AutoCloseable {
    public record Pass(String program, String inTarget, String outTarget) {}

    private final String name;
    private final RenderTarget screenTarget;
    private final Map<String, RenderTarget> targets = new LinkedHashMap<>();
    private final List<String> fixedSizeTargets = new ArrayList<>();
    public final List<Pass> passes = new ArrayList<>();
    public final Map<String, Float> uniforms = new LinkedHashMap<>();
    /** The partial tick of each process() call, in order. */
    public final List<Float> processed = new ArrayList<>();
    private boolean closed;

    /**
     * The texture manager is ignored and no pass program is loaded, so a pass naming a missing
     * shader still loads here, whereas the game fails with an IOException.
     */
    public PostChain(TextureManager textureManager, Minecraft.ResourceManager resources, RenderTarget screenTarget, ResourceLocation id) throws IOException {
        this.name = id.toString();
        this.screenTarget = screenTarget;
        URL url = resources.getResource(id).orElseThrow(() -> new FileNotFoundException("Post chain " + id + " is not in the resources"));
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("targets")) {
                for (JsonElement target : json.getAsJsonArray("targets")) {
                    if (target.isJsonPrimitive()) {
                        addTarget(target.getAsString(), screenTarget.width, screenTarget.height);
                    } else {
                        JsonObject object = target.getAsJsonObject();
                        String targetName = object.get("name").getAsString();
                        boolean fixed = object.has("width") && object.has("height");
                        addTarget(targetName, fixed ? object.get("width").getAsInt() : screenTarget.width, fixed ? object.get("height").getAsInt() : screenTarget.height);
                        if (fixed) fixedSizeTargets.add(targetName);
                    }
                }
            }
            if (json.has("passes")) {
                for (JsonElement element : json.getAsJsonArray("passes")) {
                    JsonObject pass = element.getAsJsonObject();
                    String in = pass.get("intarget").getAsString();
                    String out = pass.get("outtarget").getAsString();
                    checkTarget(in);
                    checkTarget(out);
                    // Only name, intarget and outtarget are read here; auxtargets and uniforms,
                    // which the game applies, are ignored.
                    passes.add(new Pass(pass.get("name").getAsString(), in, out));
                }
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            throw new IOException("Invalid post chain " + id + ": " + e, e);
        }
    }

    private void addTarget(String targetName, int width, int height) {
        if (targets.containsKey(targetName)) throw new JsonParseException(targetName + " is already defined");
        targets.put(targetName, new RenderTarget(targetName, width, height));
    }

    private void checkTarget(String targetName) {
        if (!targetName.equals("minecraft:main") && !targets.containsKey(targetName)) throw new JsonParseException("Output target '" + targetName + "' does not exist");
    }

    /** The target of that name declared in the JSON, or null. */
    public RenderTarget getTempTarget(String targetName) { return targets.get(targetName); }

    public void resize(int width, int height) {
        for (Map.Entry<String, RenderTarget> target : targets.entrySet()) {
            if (!fixedSizeTargets.contains(target.getKey())) target.getValue().resize(width, height, false);
        }
    }

    /**
     * Only recorded here, whereas the game sets the value on each pass's shader.
     */
    public void setUniform(String uniform, float value) { uniforms.put(uniform, value); }

    public void process(float partialTick) {
        if (closed) throw new IllegalStateException("Post chain " + name + " is closed");
        processed.add(partialTick);
        screenTarget.operations.add("post " + name);
    }

    /**
     * Only marks the chain closed here, whereas the game also frees its targets and passes.
     */
    @Override public void close() { closed = true; }
}
