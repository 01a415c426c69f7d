/*
 * Runs the data generators once for the whole class into a JUnit temporary directory. The tests
 * then check what the run wrote: a block state for each registered block, the copy function in the
 * axe mold's loot table, and two tags. They also check that the whole output equals the committed
 * src/generated/resources tree. Two tests read no output: one checks the bloomery coal tag, and
 * one checks that the language file holds exactly the keys the blocks, the items and the Java
 * sources use. read parses one output file, strings flattens a JSON array, and files maps each
 * relative path under a root to its contents.
 */
package dev.callara.milf.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.registries.MILFItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J34: a data run posts GatherDataEvent; the mod's providers write block states, models, loot tables and tags. A model or
 * texture they name that is not in the resources stops the run, as in the game.
 */
class DataGenerationTest {
    @TempDir
    static Path output;

    @BeforeAll
    static void runData() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.runData(output);
    }

    @Test
    void theDataRunWritesBlockStatesLootTablesAndTags() throws IOException {
        for (var block : MILFBlocks.BLOCKS.getEntries()) {
            // The block id is the failure message, so a missing block state names its block.
            assertTrue(Files.exists(output.resolve("assets/milf/blockstates/" + block.getId().getPath() + ".json")), block.getId().toString());
        }
        JsonObject moldPool = read("data/milf/loot_table/blocks/clay_mold_axe.json").getAsJsonArray("pools").get(0).getAsJsonObject();
        // The first function of the first pool must copy from the block entity. Its include list
        // is compared in order.
        JsonObject copy = moldPool.getAsJsonArray("functions").get(0).getAsJsonObject();
        assertEquals("block_entity", copy.get("source").getAsString());
        assertEquals(List.of("milf:fluid", "milf:cast_result", "milf:single_stack"), strings(copy.getAsJsonArray("include")));
        assertTrue(strings(read("data/milf/tags/block/fire_pit_can_process.json").getAsJsonArray("values"))
                .containsAll(List.of("milf:fire_pit_plate", "milf:unfired_clay_mold_base", "milf:unfired_kiln")));
        // Compared as a list, so the tag must hold exactly these two values in this order.
        assertEquals(List.of("milf:stone_nose", "milf:noseamination"), strings(read("data/milf/tags/item/stone_noses.json").getAsJsonArray("values")));
    }

    @Test
    void theCommittedOutputMatchesAFreshRun() throws IOException {
        // TreeMap equality compares every relative path and its full contents, so an extra,
        // missing or changed file on either side fails.
        assertEquals(files(output), files(Path.of("src/generated/resources")));
    }

    @Test
    void theBloomeryCoalsAreTheCoalsTagWithoutCharcoal() {
        assertTrue(new ItemStack(Items.COAL).is(MILFItemTags.BLOOMERY_COALS));
        assertFalse(new ItemStack(Items.CHARCOAL).is(MILFItemTags.BLOOMERY_COALS));
    }

    @Test
    void theLanguageFileHoldsEveryKeyTheCodeUsesAndNoOther() throws IOException {
        Set<String> used = new TreeSet<>();
        MILFBlocks.BLOCKS.getEntries().forEach(block -> used.add(block.get().getDescriptionId()));
        MILFItems.ITEMS.getEntries().forEach(item -> used.add(item.get().getDescriptionId()));
        // Only quoted literals match. Group 1 is the key without its quotes, such as
        // "milf.grecall_concoction.no_grave" or a key with the "emi.category." prefix.
        Pattern key = Pattern.compile("\"((item\\.|block\\.|emi\\.category\\.)?milf\\.[a-z0-9_.]+)\"");
        for (Path file : Files.walk(Path.of("src/main/java")).filter(Files::isRegularFile).toList()) {
            key.matcher(Files.readString(file)).results().forEach(match -> used.add(match.group(1)));
        }
        JsonObject lang = JsonParser.parseString(Files.readString(Path.of("src/main/resources/assets/milf/lang/en_us.json"))).getAsJsonObject();
        // Fails on a key the code uses but the file lacks, and equally on a key the file holds but
        // nothing uses.
        assertEquals(used, new TreeSet<>(lang.keySet()));
    }

    private static JsonObject read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(output.resolve(file))).getAsJsonObject();
    }

    private static List<String> strings(JsonArray array) {
        return array.asList().stream().map(JsonElement::getAsString).toList();
    }

    private static Map<String, String> files(Path root) throws IOException {
        Map<String, String> files = new TreeMap<>();
        // Relativizing gives both roots the same keys for the same files, so the maps compare file
        // by file.
        for (Path file : Files.walk(root).filter(Files::isRegularFile).toList()) files.put(root.relativize(file).toString(), Files.readString(file));
        return files;
    }
}
