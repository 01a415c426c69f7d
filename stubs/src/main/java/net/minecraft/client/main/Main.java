// The stand-in host's part: starts the mod as the game does on a single-player client (an integrated server
// and one client in this process), loads data packs, ticks, and offers the player's actions in the game's order.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.widget.WidgetHolder;
import snownee.jade.api.Accessor;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.view.ClientViewGroup;
import snownee.jade.api.view.IClientExtensionProvider;
import snownee.jade.api.view.IServerExtensionProvider;
import snownee.jade.api.view.ProgressView;
import snownee.jade.api.view.ViewGroup;

public final class Main {
    public static final String MOD_PACKAGE = "dev.callara.milf";
    public static IEventBus modBus;
    public static IEventBus gameBus;
    public static Object mod;
    public static final RegistryAccess registryAccess = new RegistryAccess();
    public static final RecipeManager recipeManager = new RecipeManager();
    public static ServerLevel serverLevel;
    public static ServerPlayer serverPlayer;
    /** The integrated server: the overworld (serverLevel) and the nether; the client mirrors each in its own level. */
    public static MinecraftServer server;
    private static final Map<ResourceKey<Level>, ClientLevel> clientLevels = new HashMap<>();
    public static ClientLevel clientLevel;
    public static LocalPlayer clientPlayer;
    private static final List<DataPackRegistryEvent.NewRegistry.Entry<?>> dataPackRegistries = new ArrayList<>();
    private static final List<DataMapType<?, ?>> dataMapTypes = new ArrayList<>();
    public static final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    public static final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    /** The looked-at block of each frame whose vanilla outline was drawn (no RenderHighlightEvent listener cancelled it). */
    public static final List<BlockPos> blockOutlines = new ArrayList<>();
    public static final Map<net.minecraft.world.item.Item, List<net.neoforged.neoforge.client.IItemDecorator>> itemDecorations = new LinkedHashMap<>();

    private Main() {}

    /**
     * Starts the game with the mod and loads the data packs in the given folders after the mod's own resources,
     * then opens a new world. The game starts once per process; a later call only opens a new world.
     */
    public static void start(Path... dataPacks) {
        if (mod == null) boot(dataPacks);
        newWorld();
    }

    private static void boot(Path... dataPacks) {
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        gameBus = net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
        bootstrapVanilla();
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) mod = construct(type, ((Mod) type.getAnnotation(Mod.class)).value());
        }
        if (mod == null) throw new IllegalStateException("No @Mod class found in " + MOD_PACKAGE);
        classes.stream().filter(type -> type.isAnnotationPresent(EventBusSubscriber.class)).forEach(Main::subscribe);

        DataPackRegistryEvent.NewRegistry newRegistries = modBus.post(new DataPackRegistryEvent.NewRegistry());
        // The game's own data-pack registries (world generation's configured and placed features), then the mod's.
        dataPackRegistries.add(new DataPackRegistryEvent.NewRegistry.Entry<>(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC));
        dataPackRegistries.add(new DataPackRegistryEvent.NewRegistry.Entry<>(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC));
        dataPackRegistries.addAll(newRegistries.entries);
        for (Map.Entry<ResourceKey<?>, Registry<?>> entry : List.copyOf(BuiltInRegistries.REGISTRIES.entrySet())) {
            modBus.post(new RegisterEvent(castKey(entry.getKey()), entry.getValue()));
        }
        dataMapTypes.addAll(modBus.post(new RegisterDataMapTypesEvent()).types);
        RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
        capabilities.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), Items.BUCKET, Items.WATER_BUCKET, Items.LAVA_BUCKET);
        modBus.post(capabilities);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(renderers);
        renderers.entityRenderers.forEach((type, provider) -> Minecraft.getInstance().getEntityRenderDispatcher().register(type, (net.minecraft.client.renderer.entity.EntityRendererProvider<net.minecraft.world.entity.Entity>) provider));
        itemDecorations.putAll(modBus.post(new RegisterItemDecorationsEvent()).decorators);
        modBus.post(new RegisterColorHandlersEvent.Item());
        guiLayers.putAll(modBus.post(new RegisterGuiLayersEvent()).layers);
        modBus.post(new net.neoforged.neoforge.client.event.RegisterShadersEvent(Minecraft.getInstance().getResourceManager()));
        modBus.post(new FMLClientSetupEvent());
        loadJadePlugins(classes);

        List<Path> packs = new ArrayList<>();
        packs.add(resourceRoot());
        packs.addAll(List.of(dataPacks));
        loadDataPacks(packs);
        BuiltInRegistries.REGISTRIES.values().forEach(registryAccess::add);
    }

    /** A new server level with its player, and the client's mirror of both. */
    public static void newWorld() {
        server = new MinecraftServer(registryAccess, recipeManager);
        serverLevel = server.overworld();
        for (ServerLevel level : server.getAllLevels()) {
            level.blockUpdateListener = Main::mirrorToClient;
            clientLevels.put(level.dimension(), new ClientLevel(level.dimension(), registryAccess, recipeManager));
        }
        clientLevel = clientLevels.get(Level.OVERWORLD);
        serverPlayer = new ServerPlayer(serverLevel);
        serverPlayer.setPos(0.5, 1, 0.5);
        serverLevel.addFreshEntity(serverPlayer);
        serverPlayer.teleportListener = Main::followTeleport;
        net.minecraft.world.entity.Entity.attachmentSync = Main::syncAttachment;
        clientPlayer = new LocalPlayer(clientLevel);
        clientPlayer.setUUID(serverPlayer.getUUID());
        clientPlayer.setPos(0.5, 1, 0.5);
        clientLevel.addFreshEntity(clientPlayer);
        Minecraft.getInstance().level = clientLevel;
        Minecraft.getInstance().player = clientPlayer;
        PacketDistributor.serverPlayer = () -> serverPlayer;
        PacketDistributor.clientPlayer = () -> clientPlayer;
        PacketDistributor.registryAccess = () -> registryAccess;
        gameBus.post(new net.neoforged.neoforge.client.event.RecipesUpdatedEvent(recipeManager));
        gameBus.post(new net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingIn());
    }

    /** World generation of one placed feature (loaded from the data packs) at origin in the server level, as a chunk's decoration does; true if it placed. */
    public static boolean generateFeature(ResourceLocation placedFeature, BlockPos origin) {
        PlacedFeature placed = registryAccess.registry(Registries.PLACED_FEATURE).orElseThrow().getOptional(placedFeature)
                .orElseThrow(() -> new IllegalArgumentException("No placed feature " + placedFeature));
        return placed.place(serverLevel, serverLevel.getRandom(), origin);
    }

    /** One game tick: the server's tick events and level, then the client's. */
    public static void tick() {
        gameBus.post(new ServerTickEvent.Pre());
        server.getAllLevels().forEach(ServerLevel::tick);
        gameBus.post(new ServerTickEvent.Post());
        gameBus.post(new ClientTickEvent.Pre());
        clientLevel.tick();
        gameBus.post(new ClientTickEvent.Post());
    }

    /** Puts a stack in the server player's hand and lets the client's inventory follow, as the game syncs it. */
    public static void setHeld(InteractionHand hand, ItemStack stack) {
        serverPlayer.setItemInHand(hand, stack);
        syncInventory();
    }

    /** The server's inventory copied to the client player, as the game's inventory sync does: only the slots that differ. */
    public static void syncInventory() {
        for (int slot = 0; slot < serverPlayer.getInventory().getContainerSize(); slot++) {
            ItemStack stack = serverPlayer.getInventory().getItem(slot);
            if (!ItemStack.matches(stack, clientPlayer.getInventory().getItem(slot))) clientPlayer.getInventory().setItem(slot, stack.copy());
        }
    }

    /**
     * A right click on a block face: for each hand in turn, the client predicts the use and the server performs it,
     * until the client's use consumes the click or fails; then the client's inventory follows the server's. Returns the server's result.
     */
    public static InteractionResult useItemOnBlock(BlockPos pos, Direction face) {
        Vec3 location = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        BlockHitResult hit = new BlockHitResult(location, face, pos, false);
        InteractionResult result = InteractionResult.PASS;
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult predicted = useItemOn(clientPlayer, hand, hit);
            result = useItemOn(serverPlayer, hand, hit);
            syncInventory();
            // As the game's client: a failed use ends the click too, so the other hand is not tried.
            if (predicted.consumesAction() || predicted == InteractionResult.FAIL) break;
        }
        return result;
    }

    /** One side's use of a hand's item on a block, in the game's order of events and calls. */
    private static InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        BlockPos pos = hit.getBlockPos();
        ItemStack stack = player.getItemInHand(hand);
        PlayerInteractEvent.RightClickBlock click = gameBus.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (click.isCanceled()) return InteractionResult.PASS;
        UseOnContext context = new UseOnContext(player, hand, hit);
        if (!click.getUseItem().isFalse()) {
            UseItemOnBlockEvent before = gameBus.post(new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.ITEM_BEFORE_BLOCK));
            if (before.isCanceled()) return before.getCancellationResult().result();
            InteractionResult first = stack.onItemUseFirst(context);
            if (first != InteractionResult.PASS) return first;
        }
        boolean bypass = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (click.getUseBlock().isTrue() || click.getUseBlock().isDefault() && !bypass) {
            UseItemOnBlockEvent blockPhase = gameBus.post(new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.BLOCK));
            if (blockPhase.isCanceled()) return blockPhase.getCancellationResult().result();
            BlockState state = level.getBlockState(pos);
            ItemInteractionResult used = state.getBlock().callUseItemOn(stack, state, level, pos, player, hand, hit);
            if (used.consumesAction()) return used.result();
            if (used == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult without = state.getBlock().callUseWithoutItem(state, level, pos, player, hit);
                if (without.consumesAction()) return without;
            }
        }
        if (stack.isEmpty() || click.getUseItem().isFalse()) return InteractionResult.PASS;
        UseItemOnBlockEvent after = gameBus.post(new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK));
        if (after.isCanceled()) return after.getCancellationResult().result();
        return stack.useOn(context);
    }

    /**
     * The player breaks a block: the server removes it and drops its item carrying the block entity's components,
     * as the block's loot table copies them; the client follows through the block update.
     */
    public static void breakBlock(BlockPos pos) {
        BlockState state = serverLevel.getBlockState(pos);
        BlockEntity blockEntity = serverLevel.getBlockEntity(pos);
        ItemStack drop = new ItemStack(state.getBlock());
        if (blockEntity != null) drop.applyComponents(blockEntity.collectComponents());
        serverLevel.removeBlock(pos, false);
        net.minecraft.world.level.block.Block.popResource(serverLevel, pos, drop);
    }

    /** The player looks at a block face: both players turn to it and the client's hit result is that face. */
    public static void lookAt(BlockPos pos, Direction face) {
        Vec3 target = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        for (Player player : List.<Player>of(serverPlayer, clientPlayer)) {
            Vec3 look = target.subtract(player.getEyePosition());
            player.setYRot((float) Math.toDegrees(Math.atan2(-look.x, look.z)));
            player.setXRot((float) Math.toDegrees(-Math.atan2(look.y, Math.sqrt(look.x * look.x + look.z * look.z))));
        }
        Minecraft.getInstance().hitResult = new BlockHitResult(target, face, pos, false);
    }

    /**
     * A mouse button event as the game's mouse handler posts it; unless a listener cancels it, the key mapping follows
     * and a right press uses the held item: on the block the client's hit result names, else in the air.
     */
    public static void mouseButton(int button, int action) {
        Minecraft minecraft = Minecraft.getInstance();
        if (gameBus.post(new InputEvent.MouseButton.Pre(button, action, 0)).isCanceled()) return;
        boolean down = action != GLFW.GLFW_RELEASE;
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) minecraft.options.keyUse.setDown(down);
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) minecraft.options.keyAttack.setDown(down);
        gameBus.post(new InputEvent.MouseButton.Post(button, action, 0));
        // As the game's key mappings: pressing attack or use fires InteractionKeyMappingTriggered; a cancel skips the action.
        boolean use = button == GLFW.GLFW_MOUSE_BUTTON_RIGHT;
        if (action == GLFW.GLFW_PRESS && (use || button == GLFW.GLFW_MOUSE_BUTTON_LEFT) && gameBus.post(new InputEvent.InteractionKeyMappingTriggered(
                use ? 1 : 0, use ? minecraft.options.keyUse : minecraft.options.keyAttack, InteractionHand.MAIN_HAND)).isCanceled()) return;
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && action == GLFW.GLFW_PRESS) {
            // As the game: each hand in turn is used on the looked-at block, then in the air, until a use takes the click.
            for (InteractionHand hand : InteractionHand.values()) {
                if (minecraft.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                    InteractionResult predicted = useItemOn(clientPlayer, hand, hit);
                    useItemOn(serverPlayer, hand, hit);
                    syncInventory();
                    if (predicted.consumesAction() || predicted == InteractionResult.FAIL) return;
                }
                if (clientPlayer.getItemInHand(hand).isEmpty()) continue;
                InteractionResult predicted = useItem(clientPlayer, hand);
                if (!serverPlayer.getItemInHand(hand).isEmpty()) useItem(serverPlayer, hand);
                syncInventory();
                if (predicted.consumesAction()) return;
            }
        }
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && action == GLFW.GLFW_RELEASE) releaseUsingItem();
    }

    /** A turn of the mouse wheel; returns whether the game gets it (no listener cancelled it). */
    public static boolean scroll(double delta) {
        return !gameBus.post(new InputEvent.MouseScrollingEvent(0, delta)).isCanceled();
    }

    public static void key(int key, int action) {
        gameBus.post(new InputEvent.Key(key, 0, action, 0));
    }

    /** Uses the held item in the air, each hand in turn, on the client and then on the server, as the game does. */
    public static InteractionResult useItem() {
        InteractionResult result = InteractionResult.PASS;
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult predicted = clientPlayer.getItemInHand(hand).isEmpty() ? InteractionResult.PASS : useItem(clientPlayer, hand);
            result = serverPlayer.getItemInHand(hand).isEmpty() ? InteractionResult.PASS : useItem(serverPlayer, hand);
            syncInventory();
            if (predicted.consumesAction()) break;
        }
        return result;
    }

    private static InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> used = player.getItemInHand(hand).getItem().use(player.level(), player, hand);
        if (used.getObject() != player.getItemInHand(hand)) player.setItemInHand(hand, used.getObject());
        return used.getResult();
    }

    /** The use key let go: both sides stop using their item, as the game's release packet does. */
    public static void releaseUsingItem() {
        clientPlayer.releaseUsingItem();
        serverPlayer.releaseUsingItem();
        syncInventory();
    }

    /**
     * Renders one frame: frame events, the level stages (with the looked-at block's outline before the translucent one), every block entity of the client level through the
     * renderer bound to its type, then the GUI layers. What is drawn is recorded by the stand-in buffers and GuiGraphics.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static GuiGraphics renderFrame(float partialTick) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getTimer().setPartialTick(partialTick);
        gameBus.post(new RenderFrameEvent.Pre(minecraft.getTimer()));
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : List.of(RenderLevelStageEvent.Stage.AFTER_ENTITIES, RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, RenderLevelStageEvent.Stage.AFTER_LEVEL)) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS && minecraft.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK
                    && !gameBus.post(new net.neoforged.neoforge.client.event.RenderHighlightEvent.Block(hit, minecraft.gameRenderer.getMainCamera(), minecraft.getTimer(), poseStack, minecraft.renderBuffers().bufferSource())).isCanceled()) {
                blockOutlines.add(hit.getBlockPos());
            }
            gameBus.post(new RenderLevelStageEvent(stage, poseStack, new Matrix4f(), new Matrix4f(), minecraft.getTimer(), minecraft.gameRenderer.getMainCamera()));
        }
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        for (BlockEntity blockEntity : clientLevel.blockEntities()) {
            BlockEntityRenderer renderer = blockEntityRenderer(blockEntity.getType());
            if (renderer == null) continue;
            BlockPos pos = blockEntity.getBlockPos();
            poseStack.pushPose();
            poseStack.translate(pos.getX(), pos.getY(), pos.getZ());
            renderer.render(blockEntity, partialTick, poseStack, buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            poseStack.popPose();
        }
        for (InteractionHand hand : InteractionHand.values()) {
            gameBus.post(new net.neoforged.neoforge.client.event.RenderHandEvent(hand, poseStack, buffers, LightTexture.FULL_BRIGHT, partialTick, clientPlayer.getXRot(), 0, 0, clientPlayer.getItemInHand(hand)));
        }
        if (clientPlayer.getMainHandItem().isEmpty()) {
            gameBus.post(new net.neoforged.neoforge.client.event.RenderArmEvent(poseStack, buffers, LightTexture.FULL_BRIGHT));
        }
        buffers.endBatch();
        GuiGraphics graphics = new GuiGraphics(minecraft, buffers);
        guiLayers.values().forEach(layer -> layer.render(graphics, minecraft.getTimer()));
        gameBus.post(new RenderFrameEvent.Post(minecraft.getTimer()));
        return graphics;
    }

    /** The renderer the mod bound to a block-entity type, built once through its provider as the game does. */
    public static BlockEntityRenderer<?> blockEntityRenderer(BlockEntityType<?> type) {
        return blockEntityRenderers.computeIfAbsent(type, t -> {
            BlockEntityRendererProvider<?> provider = renderers.blockEntityRenderers.get(t);
            Minecraft minecraft = Minecraft.getInstance();
            return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context(minecraft.getBlockRenderer(), minecraft.getItemRenderer(), minecraft.getEntityRenderDispatcher(), minecraft.font));
        });
    }

    /** Jade's progress providers from the mod's @WailaPlugin classes: server ones with the block-entity class they serve, client ones by uid. */
    private static final List<Map.Entry<Class<?>, IServerExtensionProvider<CompoundTag>>> jadeServerProviders = new ArrayList<>();
    private static final Map<ResourceLocation, IClientExtensionProvider<CompoundTag, ProgressView>> jadeClientProviders = new HashMap<>();

    /** As Jade loads at setup: each @WailaPlugin IWailaPlugin of the mod registers its server and client providers. */
    private static void loadJadePlugins(List<Class<?>> classes) {
        for (Class<?> type : classes) {
            if (!type.isAnnotationPresent(WailaPlugin.class)) continue;
            IWailaPlugin plugin = (IWailaPlugin) instantiate(type);
            plugin.register((provider, target) -> jadeServerProviders.add(Map.entry(target, provider)));
            plugin.registerClient(provider -> jadeClientProviders.put(provider.getUid(), provider));
        }
    }

    /**
     * Jade's progress lines for a looked-at block: each server provider registered for its block entity's class (or a superclass)
     * gives its groups, which travel as tags to the client provider of the same uid, read there against the client's block entity.
     */
    public static List<ClientViewGroup<ProgressView>> jadeProgress(BlockPos pos) {
        BlockEntity target = serverLevel.getBlockEntity(pos);
        List<ClientViewGroup<ProgressView>> shown = new ArrayList<>();
        for (Map.Entry<Class<?>, IServerExtensionProvider<CompoundTag>> entry : jadeServerProviders) {
            if (!entry.getKey().isInstance(target)) continue;
            List<ViewGroup<CompoundTag>> groups = entry.getValue().getGroups(new Accessor<>(target)).stream()
                    .map(group -> new ViewGroup<>(group.views.stream().map(CompoundTag::copy).toList())).toList();
            if (!groups.isEmpty()) shown.addAll(jadeClientProviders.get(entry.getValue().getUid()).getClientGroups(new Accessor<>(clientLevel.getBlockEntity(pos)), groups));
        }
        return shown;
    }

    /** EMI's load on the client: each @EmiEntrypoint EmiPlugin of the mod registers; then every recipe is laid out and drawn as EMI's recipe screen shows it. */
    public static EmiRegistry loadRecipeViewer() {
        EmiRegistry registry = new EmiRegistry(recipeManager);
        modClasses().stream().filter(type -> type.isAnnotationPresent(EmiEntrypoint.class)).forEach(type -> ((EmiPlugin) instantiate(type)).register(registry));
        for (EmiRecipe recipe : registry.recipes) {
            WidgetHolder widgets = new WidgetHolder();
            recipe.addWidgets(widgets);
            widgets.widgets.forEach(widget -> widget.render(widgets.screen, 0, 0, 0));
            registry.layouts.put(recipe, widgets);
        }
        return registry;
    }

    private static Object instantiate(Class<?> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create plugin " + type, e);
        }
    }

    /**
     * The data run, as the game's with `--existing src/main/resources`: the game starts, GatherDataEvent goes to the mod
     * bus, and the providers it gathers write into output.
     */
    public static void runData(Path output) {
        if (mod == null) boot();
        net.minecraft.data.DataGenerator generator = new net.minecraft.data.DataGenerator(output);
        modBus.post(new net.neoforged.neoforge.data.event.GatherDataEvent(generator,
                new net.neoforged.neoforge.common.data.ExistingFileHelper(List.of(Path.of("src/main/resources"))), java.util.concurrent.CompletableFuture.completedFuture(registryAccess)));
        generator.run();
    }

    public static void main(String[] args) {
        if (List.of(args).equals(List.of("--data"))) {
            runData(Path.of("src/generated/resources"));
            System.exit(0);
        }
        start(Stream.of(args).map(Path::of).toArray(Path[]::new));
        System.out.println("mod: " + mod.getClass().getAnnotation(Mod.class).value());
        for (String name : List.of("block", "item", "block_entity_type", "recipe_type", "recipe_serializer")) {
            Registry<?> registry = BuiltInRegistries.REGISTRIES.get(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(name)));
            System.out.println(name + "s: " + registry.keySet().stream().filter(id -> id.getNamespace().equals("milf")).count());
        }
        System.out.println("payloads: " + PayloadRegistrar.count());
        System.out.println("recipes loaded: " + recipeManager.getRecipes().size());
        System.exit(0);
    }

    /**
     * The player dies and respawns as the game does: a new server player with the old one's identity, respawn point
     * and attachments kept on death, at that point (else the world spawn); the client gets a new player there; then
     * the respawn event.
     */
    public static void respawn() {
        ServerPlayer dead = serverPlayer;
        dead.discard();
        BlockPos pos = dead.getRespawnPosition();
        ServerLevel level = pos != null ? server.getLevel(dead.getRespawnDimension()) : serverLevel;
        if (pos == null) pos = level.getSharedSpawnPos();
        clientPlayer.discard();
        clientPlayer = new LocalPlayer(clientLevels.get(level.dimension()));
        clientPlayer.level().addFreshEntity(clientPlayer);
        serverPlayer = new ServerPlayer(level);
        serverPlayer.teleportListener = Main::followTeleport;
        serverPlayer.restoreFrom(dead, false);
        serverPlayer.teleportTo(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level.addFreshEntity(serverPlayer);
        gameBus.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerRespawnEvent(serverPlayer, false));
        syncInventory();
    }

    /** The client follows a teleport of its player (into the mirror of another level), as the game's packets make it. */
    private static void followTeleport(ServerPlayer player) {
        if (player != serverPlayer) return;
        if (clientPlayer.level() != clientLevels.get(player.level().dimension())) {
            clientPlayer.level().entities.remove(clientPlayer);
            clientPlayer.setLevel(clientLevels.get(player.level().dimension()));
            clientPlayer.level().addFreshEntity(clientPlayer);
        }
        clientLevel = (ClientLevel) clientPlayer.level();
        Minecraft.getInstance().level = clientLevel;
        Minecraft.getInstance().player = clientPlayer;
        clientPlayer.setPos(player.position());
        clientPlayer.setYRot(player.getYRot());
        clientPlayer.setXRot(player.getXRot());
    }

    /** NeoForge's attachment sync: a synced attachment of the connected player goes through its stream codec to the client player. */
    @SuppressWarnings("unchecked")
    private static <T> void syncAttachment(net.minecraft.world.entity.Entity entity, net.neoforged.neoforge.attachment.AttachmentType<T> type) {
        if (entity != serverPlayer) return;
        net.minecraft.network.RegistryFriendlyByteBuf buf = new net.minecraft.network.RegistryFriendlyByteBuf(io.netty.buffer.Unpooled.buffer(), registryAccess);
        var codec = (net.minecraft.network.codec.StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, T>) type.streamCodec();
        codec.encode(buf, entity.getData(type));
        clientPlayer.setData(type, codec.decode(buf));
    }

    /** The game's sync of a block update: the state, then the block entity's update packet if it gives one. */
    private static void mirrorToClient(ServerLevel level, BlockPos pos) {
        ClientLevel client = clientLevels.get(level.dimension());
        client.receiveBlockUpdate(pos, level.getBlockState(pos));
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null && blockEntity.getUpdatePacket() instanceof net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket packet) client.receiveBlockEntityData(packet);
    }

    private static void bootstrapVanilla() {
        for (String name : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.level.material.Fluids", "net.minecraft.sounds.SoundEvents",
                "net.minecraft.core.particles.ParticleTypes", "net.minecraft.core.component.DataComponents", "net.neoforged.neoforge.registries.NeoForgeRegistries",
                "aztech.modern_industrialization.MIItem", "aztech.modern_industrialization.machines.MachineBlock")) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object construct(Class<?> type, String modId) {
        try {
            return type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId, modBus));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct mod " + modId, e);
        }
    }

    /** As the loader does: each static @SubscribeEvent method goes on the bus its event belongs to. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type) {
        EventBusSubscriber annotation = type.getAnnotation(EventBusSubscriber.class);
        if (!List.of(annotation.value()).contains(Dist.CLIENT)) return;
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : gameBus;
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            method.setAccessible(true);
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), (Class<Event>) eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Listener " + method + " failed", e.getCause() != null ? e.getCause() : e);
                }
            });
        }
    }

    private static Path resourceRoot() {
        try {
            return Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every compiled class of the mod, found in the folder the mod's classes were loaded from. */
    private static List<Class<?>> modClasses() {
        Path root = resourceRoot();
        try (Stream<Path> files = Files.walk(root.resolve(MOD_PACKAGE.replace('.', '/')))) {
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                classes.add(Class.forName(name, false, Main.class.getClassLoader()));
            }
            return classes;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads data/<namespace>/<folder>/**.json of every pack into id -> JSON, later packs replacing earlier ones. */
    private static Map<ResourceLocation, JsonElement> readJsons(List<Path> packs, String folder) {
        Map<ResourceLocation, JsonElement> jsons = new LinkedHashMap<>();
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = dir.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "");
                            jsons.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), path), JsonParser.parseString(Files.readString(file)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return jsons;
    }

    private static void loadDataPacks(List<Path> packs) {
        for (DataPackRegistryEvent.NewRegistry.Entry<?> entry : dataPackRegistries) loadDataPackRegistry(packs, entry);
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES.values()) loadTags(packs, registry);
        recipeManager.load(readJsons(packs, "recipe"));
        for (DataMapType<?, ?> type : dataMapTypes) loadDataMap(packs, type);
    }

    private static <T> void loadDataPackRegistry(List<Path> packs, DataPackRegistryEvent.NewRegistry.Entry<T> entry) {
        Registry<T> registry = BuiltInRegistries.create(entry.key(), null);
        ResourceLocation key = entry.key().location();
        String folder = key.getNamespace().equals("minecraft") ? key.getPath() : key.getNamespace() + "/" + key.getPath();
        readJsons(packs, folder).forEach((id, json) -> Registry.register(registry, id,
                entry.codec().parse(JsonOps.INSTANCE, json).getOrThrow(message -> new IllegalStateException("Bad " + key + " entry " + id + ": " + message))));
    }

    /** Tags of data/<ns>/tags/<registry path>/: {"values": ["ns:id", "#ns:tag"], "remove": ["ns:id"]}, nested tags resolved. */
    private static <T> void loadTags(List<Path> packs, Registry<T> registry) {
        Map<ResourceLocation, JsonElement> jsons = readJsons(packs, "tags/" + registry.key().location().getPath());
        Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
        for (ResourceLocation id : jsons.keySet()) resolveTag(registry, id, jsons, tags, new ArrayList<>());
        registry.bindTags(tags);
    }

    private static <T> List<Holder<T>> resolveTag(Registry<T> registry, ResourceLocation id, Map<ResourceLocation, JsonElement> jsons, Map<TagKey<T>, List<Holder<T>>> tags, List<ResourceLocation> seen) {
        TagKey<T> key = TagKey.create(registry.key(), id);
        if (tags.containsKey(key)) return tags.get(key);
        if (seen.contains(id)) throw new IllegalStateException("Tag cycle through " + id);
        seen.add(id);
        List<Holder<T>> holders = new ArrayList<>();
        JsonElement json = jsons.get(id);
        if (json != null) {
            for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
                String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (name.startsWith("#")) holders.addAll(resolveTag(registry, ResourceLocation.parse(name.substring(1)), jsons, tags, seen));
                else registry.getHolder(ResourceLocation.parse(name)).ifPresent(holders::add);
            }
            JsonArray remove = json.getAsJsonObject().getAsJsonArray("remove");
            if (remove != null) remove.forEach(value -> registry.getHolder(ResourceLocation.parse(value.getAsString())).ifPresent(holders::remove));
        }
        tags.put(key, holders);
        return holders;
    }

    /** Data maps of data/<ns>/data_maps/<registry path>/<path>.json: {"values": {"ns:id": value}}. */
    private static <R, T> void loadDataMap(List<Path> packs, DataMapType<R, T> type) {
        ResourceLocation file = type.id();
        JsonElement json = readJsons(packs, "data_maps/" + type.registryKey().location().getPath()).get(file);
        type.values.clear();
        if (json == null) return;
        json.getAsJsonObject().getAsJsonObject("values").entrySet().forEach(entry -> type.values.put(ResourceLocation.parse(entry.getKey()),
                type.codec().parse(JsonOps.INSTANCE, entry.getValue()).getOrThrow(message -> new IllegalStateException("Bad data map value for " + entry.getKey() + ": " + message))));
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<? extends Registry<?>> castKey(ResourceKey<?> key) { return (ResourceKey<? extends Registry<?>>) key; }
}
