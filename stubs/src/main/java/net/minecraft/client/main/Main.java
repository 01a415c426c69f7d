// The stand-in host's part: starts the mod as the game does on a single-player client (an integrated server
// and one client in this process), loads data packs, ticks, and offers the player's actions in the game's order.
package net.minecraft.client.main;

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
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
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

public final class Main {
    public static final String MOD_PACKAGE = "dev.callara.milf";
    public static IEventBus modBus;
    public static IEventBus gameBus;
    public static Object mod;
    public static final RegistryAccess registryAccess = new RegistryAccess();
    public static final RecipeManager recipeManager = new RecipeManager();
    public static ServerLevel serverLevel;
    public static ServerPlayer serverPlayer;
    public static ClientLevel clientLevel;
    public static LocalPlayer clientPlayer;
    private static final List<DataPackRegistryEvent.NewRegistry.Entry<?>> dataPackRegistries = new ArrayList<>();
    private static final List<DataMapType<?, ?>> dataMapTypes = new ArrayList<>();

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
        gameBus = BusBuilder.builder().build();
        bootstrapVanilla();
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) mod = construct(type, ((Mod) type.getAnnotation(Mod.class)).value());
        }
        if (mod == null) throw new IllegalStateException("No @Mod class found in " + MOD_PACKAGE);
        classes.stream().filter(type -> type.isAnnotationPresent(EventBusSubscriber.class)).forEach(Main::subscribe);

        DataPackRegistryEvent.NewRegistry newRegistries = modBus.post(new DataPackRegistryEvent.NewRegistry());
        dataPackRegistries.addAll(newRegistries.entries);
        for (Map.Entry<ResourceKey<?>, Registry<?>> entry : List.copyOf(BuiltInRegistries.REGISTRIES.entrySet())) {
            modBus.post(new RegisterEvent(castKey(entry.getKey()), entry.getValue()));
        }
        dataMapTypes.addAll(modBus.post(new RegisterDataMapTypesEvent()).types);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());

        List<Path> packs = new ArrayList<>();
        packs.add(resourceRoot());
        packs.addAll(List.of(dataPacks));
        loadDataPacks(packs);
        BuiltInRegistries.REGISTRIES.values().forEach(registryAccess::add);
    }

    /** A new server level with its player, and the client's mirror of both. */
    public static void newWorld() {
        serverLevel = new ServerLevel(Level.OVERWORLD, registryAccess, recipeManager);
        clientLevel = new ClientLevel(Level.OVERWORLD, registryAccess, recipeManager);
        serverLevel.blockUpdateListener = Main::mirrorToClient;
        serverPlayer = new ServerPlayer(serverLevel);
        serverPlayer.setPos(0.5, 1, 0.5);
        serverLevel.addFreshEntity(serverPlayer);
        clientPlayer = new LocalPlayer(clientLevel);
        clientPlayer.setPos(0.5, 1, 0.5);
        clientLevel.addFreshEntity(clientPlayer);
        PacketDistributor.serverPlayer = () -> serverPlayer;
        PacketDistributor.clientPlayer = () -> clientPlayer;
        PacketDistributor.registryAccess = () -> registryAccess;
    }

    /** One game tick: the server's tick events and level, then the client's. */
    public static void tick() {
        gameBus.post(new ServerTickEvent.Pre());
        serverLevel.tick();
        gameBus.post(new ServerTickEvent.Post());
        gameBus.post(new ClientTickEvent.Pre());
        clientLevel.tick();
        gameBus.post(new ClientTickEvent.Post());
    }

    public static void main(String[] args) {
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

    /** The game's sync of a block update: the state and the block entity's update tag go to the client level. */
    private static void mirrorToClient(ServerLevel level, net.minecraft.core.BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        CompoundTag tag = blockEntity == null ? null : blockEntity.getUpdateTag(registryAccess);
        clientLevel.receiveBlockUpdate(pos, level.getBlockState(pos), tag);
    }

    private static void bootstrapVanilla() {
        for (String name : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.level.material.Fluids", "net.minecraft.sounds.SoundEvents",
                "net.minecraft.core.particles.ParticleTypes", "net.minecraft.core.component.DataComponents", "net.neoforged.neoforge.registries.NeoForgeRegistries")) {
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

    /** Tags of data/<ns>/tags/<registry path>/: {"values": ["ns:id", "#ns:tag"]}, nested tags resolved. */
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
