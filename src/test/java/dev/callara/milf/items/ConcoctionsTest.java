/*
 * Drives the recall concoction, the grave-recall concoction in two tiers and the bound spirit
 * through player actions in a freshly started test world. Graves are made by registering a
 * GraveComponent as a backup for the server player's profile at a chosen level and position.
 * Results are read back from several places: where the player ends up, item counts, cooldowns,
 * grave status, the sounds recorded by the level, texts and blits of a rendered frame, and
 * attachment data on both player copies. startDrinking stops one tick short of finishing, so each
 * test can check the state just before the drink lands and then tick on to see its effect.
 */
package dev.callara.milf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.b1n_ry.yigd.components.GraveComponent;
import com.b1n_ry.yigd.data.DeathInfoManager;
import com.b1n_ry.yigd.data.GraveStatus;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.items.recall_concoction.RecallConcoctionAttachmentType;
import dev.callara.milf.networking.data.GrecallConcoctionTier;
import dev.callara.milf.networking.payloads.GrecallConcoctionResponsePayload;
import dev.callara.milf.registries.MILFAttachmentTypes;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFSounds;
import dev.callara.milf.util.RenderUtil;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J22-J24: the recall concoction, the grave-recall concoction and the bound spirit, driven as a player would. */
class ConcoctionsTest {
    /**
     * Most grave tests put their grave here, so the overlay and pointer checks can look at it.
     */
    static final BlockPos GRAVE = new BlockPos(0, 1, 8);

    @BeforeEach
    void start() {
        Main.start(Path.of("src/test/resources/testpack"));
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) Main.tick();
    }

    /** Holds the stack and drinks it for all but the last tick of its use time. */
    static void startDrinking(ItemStack stack) {
        Main.setHeld(InteractionHand.MAIN_HAND, stack);
        Main.useItem();
        // With 79 ticks here, the drink finishes on the 80th tick, which each test supplies with
        // ticks(1) or more.
        ticks(79);
    }

    static GraveComponent grave(ServerLevel level, BlockPos pos, ItemStack... items) {
        GraveComponent grave = new GraveComponent(List.of(items), level, pos);
        // Registering under the server player's profile is what lets drinking and respawning find
        // the grave as this player's.
        DeathInfoManager.INSTANCE.addBackup(new ResolvableProfile(Main.serverPlayer.getGameProfile()), grave);
        return grave;
    }

    static boolean played(ServerLevel level, SoundEvent sound) {
        // Only whether the sound was played at all is checked, not where or how often.
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    static boolean notified(String key) {
        // Renders a new frame and matches the key as a substring of any drawn text.
        return Main.renderFrame(0).texts.stream().anyMatch(text -> text.text().contains(key));
    }

    static long blits(GuiGraphics graphics, String texture) {
        // Textures are looked up under textures/gui in the mod's namespace, so "bound_spirit_gui"
        // means textures/gui/bound_spirit_gui.png.
        ResourceLocation id = MILostFavor.locate("textures/gui/" + texture + ".png");
        return graphics.blits.stream().filter(blit -> blit.texture().equals(id)).count();
    }

    @Test
    void aPointStoredOnATaggedBlockIsWhereDrinkingTakesThePlayerFromAnotherLevel() {
        BlockPos block = new BlockPos(2, 0, 2);
        Main.serverLevel.setBlockAndUpdate(block, Blocks.DIRT.defaultBlockState());
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.RECALL_CONCOCTION.get(), 2));
        Main.useItemOnBlock(block, Direction.UP);
        RecallConcoctionAttachmentType point = new RecallConcoctionAttachmentType(new Vec3(0.5, 1, 0.5), Level.OVERWORLD);
        assertEquals(point, Main.serverPlayer.getData(MILFAttachmentTypes.RECALL_CONCOCTION));
        // The client copy equals the server copy, so storing the point reaches the client player
        // too.
        assertEquals(point, Main.clientPlayer.getData(MILFAttachmentTypes.RECALL_CONCOCTION));
        // Storing the point does not start drinking.
        assertFalse(Main.serverPlayer.isUsingItem());

        ServerLevel nether = Main.server.getLevel(Level.NETHER);
        // Moves the player to the nether first, so the recall must cross levels to reach the
        // stored overworld point.
        Main.serverPlayer.teleportTo(nether, 40.5, 70, -8.5, 0, 0);
        startDrinking(Main.serverPlayer.getMainHandItem());
        // After 79 ticks the player is still in the nether, and a frame rendered mid-drink applies
        // the concoction's post shader.
        assertSame(nether, Main.serverPlayer.level());
        Main.renderFrame(0.5F);
        assertTrue(Minecraft.getInstance().getMainRenderTarget().operations.contains("post milf:shaders/post/recall_concoction.json"));

        // The 80th tick finishes the drink.
        ticks(1);
        assertSame(Main.serverLevel, Main.serverPlayer.level());
        assertEquals(point.returnPos(), Main.serverPlayer.position());
        assertEquals(Level.OVERWORLD, Main.clientPlayer.level().dimension());
        // One of the two held concoctions is used up, and the item goes on cooldown.
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        assertTrue(Main.serverPlayer.getCooldowns().isOnCooldown(MILFItems.RECALL_CONCOCTION.get()));
        assertTrue(played(Main.serverLevel, SoundEvents.VEX_AMBIENT));
    }

    @Test
    void withoutAPointDrinkingGoesToTheRespawnPointElseTheWorldSpawn() {
        ServerLevel nether = Main.server.getLevel(Level.NETHER);
        Main.serverPlayer.setRespawnPosition(Level.NETHER, new BlockPos(10, 64, -3), 0, false, false);
        startDrinking(new ItemStack(MILFItems.RECALL_CONCOCTION.get(), 2));
        ticks(1);
        assertSame(nether, Main.serverPlayer.level());
        // The respawn block (10, 64, -3) gives a position of (10.5, 64.5, -2.5), half a block in
        // on every axis.
        assertEquals(new Vec3(10.5, 64.5, -2.5), Main.serverPlayer.position());

        ticks(40);
        // Clearing the respawn position leaves only the world spawn. Its block (-4, 2, 7) gives
        // (-3.5, 2.5, 7.5) below.
        Main.serverPlayer.setRespawnPosition(Level.NETHER, null, 0, false, false);
        Main.serverLevel.setDefaultSpawnPos(new BlockPos(-4, 2, 7), 0);
        startDrinking(Main.serverPlayer.getMainHandItem());
        ticks(1);
        assertSame(Main.serverLevel, Main.serverPlayer.level());
        assertEquals(new Vec3(-3.5, 2.5, 7.5), Main.serverPlayer.position());
    }

    @Test
    void drinkingT1NearAnUnclaimedGraveRestoresItWhileTheOverlayMarksIt() {
        Main.serverLevel.setBlockAndUpdate(GRAVE, Blocks.STONE.defaultBlockState());
        GraveComponent grave = grave(Main.serverLevel, GRAVE, new ItemStack(Items.FLINT, 5));
        Main.lookAt(GRAVE, Direction.UP);
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.GRECALL_CONCOCTION_T1.get(), 2));
        // One tick lets the overlay pick up the grave the held T1 concoction is looking at.
        ticks(1);
        assertEquals(1, blits(Main.renderFrame(0), "grecall_concoction_gui_active"));

        startDrinking(Main.serverPlayer.getMainHandItem());
        ticks(1);
        assertTrue(played(Main.serverLevel, MILFSounds.WHISPER));
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        // The grave is still unclaimed right after the drink finishes and is claimed six ticks
        // later, 86 ticks after drinking began.
        assertEquals(GraveStatus.UNCLAIMED, grave.getStatus());
        ticks(6);
        assertEquals(GraveStatus.CLAIMED, grave.getStatus());
        assertEquals(5, Main.serverPlayer.getInventory().countItem(Items.FLINT));
        // Claiming returns the five flint and removes the grave's stone block.
        assertTrue(Main.serverLevel.getBlockState(GRAVE).isAir());
        // Once the grave is claimed, the overlay no longer marks it.
        assertEquals(0, blits(Main.renderFrame(0), "grecall_concoction_gui_active"));
    }

    @Test
    void withNoGraveT1NotifiesAndIsKept() {
        startDrinking(new ItemStack(MILFItems.GRECALL_CONCOCTION_T1.get()));
        // The seven ticks cover the 80th tick of drinking and the six that a claim would need.
        ticks(7);
        // The single concoction is kept when there is no grave.
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        assertTrue(notified("milf.grecall_concoction.no_grave"));
    }

    @Test
    void t1RefusesAGraveInAnotherLevelOrAt1000Blocks() {
        // A grave at the same coordinates, but in the nether.
        GraveComponent inNether = grave(Main.server.getLevel(Level.NETHER), GRAVE, new ItemStack(Items.FLINT));
        startDrinking(new ItemStack(MILFItems.GRECALL_CONCOCTION_T1.get()));
        ticks(7);
        assertTrue(notified("milf.grecall_concoction.wrong_dimension"));

        // Same level, 1000 blocks away along z.
        GraveComponent far = grave(Main.serverLevel, new BlockPos(0, 0, 1000), new ItemStack(Items.FLINT));
        // The stack from the first attempt is still held, because a refused drink keeps it.
        startDrinking(Main.serverPlayer.getMainHandItem());
        ticks(7);
        assertTrue(notified("milf.grecall_concoction.grave_too_far"));
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        assertEquals(GraveStatus.UNCLAIMED, inNether.getStatus());
        assertEquals(GraveStatus.UNCLAIMED, far.getStatus());
    }

    @Test
    void drinkingT2RestoresAGraveInAnotherLevelAndWithNoGraveIsKept() {
        GraveComponent grave = grave(Main.server.getLevel(Level.NETHER), GRAVE, new ItemStack(Items.FLINT, 5));
        startDrinking(new ItemStack(MILFItems.GRECALL_CONCOCTION_T2.get(), 2));
        ticks(7);
        assertTrue(played(Main.serverLevel, MILFSounds.WHISPER));
        assertEquals(GraveStatus.CLAIMED, grave.getStatus());
        assertEquals(5, Main.serverPlayer.getInventory().countItem(Items.FLINT));
        // T2 reaches across levels, and one of the two concoctions is used up.
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());

        startDrinking(Main.serverPlayer.getMainHandItem());
        ticks(7);
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        assertTrue(notified("milf.grecall_concoction.no_grave"));
    }

    @Test
    void aResponseWithoutAPendingRequestIsIgnored() {
        GraveComponent grave = grave(Main.serverLevel, GRAVE, new ItemStack(Items.FLINT));
        // A response sent straight to the server, with no drink before it, must leave the grave
        // alone.
        PacketDistributor.sendToServer(new GrecallConcoctionResponsePayload(Optional.of(GRAVE), GrecallConcoctionTier.T2));
        assertEquals(GraveStatus.UNCLAIMED, grave.getStatus());
        assertEquals(0, Main.serverPlayer.getInventory().countItem(Items.FLINT));
    }

    @Test
    void aPlayerRespawningWithAnUnclaimedGraveGetsABoundSpiritPointingAtIt() {
        // An empty grave is enough for respawning to hand out a bound spirit.
        grave(Main.serverLevel, GRAVE);
        Main.respawn();
        ItemStack spirit = Main.serverPlayer.getMainHandItem();
        assertTrue(spirit.is(MILFItems.BOUND_SPIRIT.get()));
        // The spirit stores the grave's block position and its level.
        assertEquals(GRAVE, spirit.get(MILFDataComponents.BLOCK_POS));
        assertEquals(Level.OVERWORLD, spirit.get(MILFDataComponents.DIMENSION));

        Main.lookAt(GRAVE, Direction.UP);
        GuiGraphics graphics = Main.renderFrame(0);
        Vec3 onScreen = RenderUtil.projectPosToScreen(Vec3.atCenterOf(GRAVE));
        assertNotNull(onScreen);
        GuiGraphics.Item pointer = graphics.items.stream().filter(item -> item.stack().is(MILFItems.BOUND_SPIRIT.get())).findFirst().orElseThrow();
        // The pointer icon is drawn centred on the grave's projected screen point, 8 pixels up and
        // left of it, within 0.01.
        assertEquals(onScreen.x - 8, pointer.screenPosition().x, 0.01);
        assertEquals(onScreen.y - 8, pointer.screenPosition().y, 0.01);
        assertEquals(1, blits(graphics, "bound_spirit_gui"));
    }
}
