// Stand-in for Forge's mod loading and the game's start (not part of the mod): boots the mod as Forge would, then runs
// a one-player integrated server and client for some ticks.
package launcher;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.StandInRecipeRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.StandInClientRegistration;
import snownee.jade.api.StandInCommonRegistration;
import snownee.jade.api.WailaPlugin;

public final class Launcher {
    /** Classes under this package are scanned for @Mod, @Mod.EventBusSubscriber, @JeiPlugin and @WailaPlugin. */
    public static final String SCAN_PACKAGE = "net.dalmetro";

    private static ModContainer container;
    private static final List<Class<?>> subscribers = new ArrayList<>();
    private static final List<IModPlugin> jeiPlugins = new ArrayList<>();
    private static final List<IWailaPlugin> jadePlugins = new ArrayList<>();
    private static StandInRecipeRegistration jeiRegistration;
    private static StandInClientRegistration jadeClient;
    private static StandInCommonRegistration jadeCommon;
    private static int reloadListeners, keyMappings, particleProviders, entityRenderers, jeiStarts;
    private static boolean jeiSawRecipes, jeiSawTags;

    /** Loads the mod as Forge would; runs once (later calls do nothing). */
    public static synchronized void boot() {
        if (container != null) return;
        Map<String, String> toml = readModsToml();
        String modId = toml.get("modId");
        String version = toml.getOrDefault("version", "0.0NONE");
        // Any value starting with ${ becomes 0.0NONE here, whereas Forge fills ${file.jarVersion}
        // from the jar's manifest.
        if (version.startsWith("${")) version = "0.0NONE";
        List<Class<?>> classes = scan(SCAN_PACKAGE);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class under " + SCAN_PACKAGE));

        // the game's own content and the host mods the mod needs (SlashBlade) come first
        net.minecraft.world.effect.MobEffects.bootstrap();
        net.minecraft.world.entity.EntityType.bootstrap();
        net.minecraft.world.item.Items.bootstrap();
        net.minecraft.world.item.enchantment.Enchantments.bootstrap();
        mods.flammpfeil.slashblade.SlashBlade.bootstrap();

        ModContainer mc = new ModContainer(modId, toml.getOrDefault("displayName", modId), version, toml.getOrDefault("description", ""));
        ModList.get().add(mc);
        ModLoadingContext.get().setActiveContainer(mc);
        IEventBus modBus = mc.getEventBus();
        watchJei();

        // construct the mod, then subscribe its annotated classes
        mc.setMod(construct(modClass));
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            subscribers.add(c);
        }

        // configs (common, client, server) from the config folder
        for (ModConfig config : mc.getConfigs()) {
            config.load();
            modBus.post(new ModConfigEvent.Loading(config));
        }

        // registries: the mod's own (non-vanilla) registries first, then vanilla ones
        List<ResourceKey<? extends Registry<?>>> vanilla = List.of(Registries.f_256929_, Registries.f_256762_, Registries.f_256939_,
                Registries.f_256913_, Registries.f_256890_, Registries.f_256954_, Registries.f_256764_);
        LinkedHashSet<ResourceKey<? extends Registry<?>>> keys = new LinkedHashSet<>();
        DeferredRegister.knownKeys().stream().filter(k -> !vanilla.contains(k)).forEach(keys::add);
        keys.addAll(vanilla);
        for (ResourceKey<? extends Registry<?>> key : keys) modBus.post(new RegisterEvent(key));

        // client-side registrations (integrated client)
        Minecraft minecraft = Minecraft.m_91087_();
        keyMappings = post(modBus, new RegisterKeyMappingsEvent()).getMappings().size();
        particleProviders = post(modBus, new RegisterParticleProvidersEvent(minecraft.f_91061_)).count();
        entityRenderers = post(modBus, new EntityRenderersEvent.RegisterRenderers(minecraft.m_91290_())).count();
        List<PreparableReloadListener> listeners = post(modBus, new RegisterClientReloadListenersEvent()).getListeners();
        reloadListeners = listeners.size();

        // Each setup event is posted on this thread, and the work queued through enqueueWork then
        // runs at once; Forge dispatches these events to mods in parallel and runs the queued work
        // later on the main thread.
        setup(modBus, new FMLCommonSetupEvent());
        setup(modBus, new FMLClientSetupEvent());
        // The client extensions an item hands to the consumer are thrown away here, whereas Forge
        // keeps them on the item so that IClientItemExtensions.of can return them.
        for (Item item : BuiltInRegistries.f_257033_)
            item.initializeClient(ext -> {});
        // Each listener runs once, here and synchronously; in the game, client reload listeners
        // run on every resource reload, with their preparation off the main thread.
        for (PreparableReloadListener l : listeners) l.reloadNow(minecraft.m_91098_());
        setup(modBus, new FMLLoadCompleteEvent());

        // JEI and Jade plugins, as those mods find and call them
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(c)) jeiPlugins.add((IModPlugin) construct(c));
            if (c.isAnnotationPresent(WailaPlugin.class) && IWailaPlugin.class.isAssignableFrom(c)) jadePlugins.add((IWailaPlugin) construct(c));
        }
        jadeCommon = new StandInCommonRegistration();
        jadeClient = new StandInClientRegistration();
        for (IWailaPlugin p : jadePlugins) p.register(jadeCommon);
        for (IWailaPlugin p : jadePlugins) p.registerClient(jadeClient);
        container = mc;
    }

    /** Boots if needed, starts an integrated server with the player "Dev" and the client joined to it. */
    public static Game start() {
        boot();
        MinecraftServer server = MinecraftServer.createIntegrated();
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = server.m_6846_().join("Dev", p -> mc.startIntegrated(server, p));
        // what the client receives on joining: recipes and tags (JEI starts on both)
        MinecraftForge.EVENT_BUS.post(new RecipesUpdatedEvent(mc.f_91073_.m_7465_()));
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(mc.f_91073_.m_9598_(), true, true));
        return new Game(server, player, mc);
    }

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        boot();
        ModContainer mc = container;
        System.out.println("Loaded " + mc.getModInfo().getDisplayName() + " (" + mc.getModId() + " " + mc.getModInfo().getVersion()
                + ") from " + mc.getMod().getClass().getName());
        System.out.println("Registered: " + countOwn(Registries.f_256913_) + " items, " + countOwn(Registries.f_256939_) + " entity types, "
                + countOwn(Registries.f_256929_) + " effects, " + countOwn(Registries.f_256890_) + " particle types");
        for (ResourceKey<? extends Registry<?>> k : DeferredRegister.knownKeys())
            if (!k.m_135782_().m_135827_().equals("minecraft")) System.out.println("  " + k.m_135782_() + ": " + countOwn(k) + " entries");
        System.out.println("Handlers: " + subscribers.size() + " subscriber classes; " + listenerCount(MinecraftForge.EVENT_BUS)
                + " listeners on the Forge bus, " + listenerCount(mc.getEventBus()) + " on the mod bus");
        for (ModConfig c : mc.getConfigs())
            System.out.println("Config " + c.getType() + ": " + c.getFullPath() + " (" + c.getSpec().getValueList().size() + " values)");
        NetworkRegistry.channels().forEach(ch -> System.out.println("Channel " + ch.getName() + " v" + ch.getVersion() + ": " + ch.messageCount() + " messages"));
        System.out.println("Client: " + keyMappings + " key mappings, " + particleProviders + " particle providers, "
                + entityRenderers + " entity renderers, " + reloadListeners + " reload listeners");

        Game game = start();
        game.tick(ticks);
        System.out.println("JEI: started " + jeiStarts + " time(s), " + (jeiRegistration == null ? 0 : jeiRegistration.getInfos().size())
                + " info pages; Jade: " + jadeClient.hidden.size() + " entity types hidden");
        System.out.println("Ran " + game.ticks() + " ticks: server tick count " + game.server().m_129921_() + ", player "
                + game.player().m_7755_().getString() + " health " + game.player().m_21223_());
        game.stop();
    }

    // ---- stand-in only accessors (tests) ----
    public static ModContainer container() { return container; }
    public static List<Class<?>> subscriberClasses() { return Collections.unmodifiableList(subscribers); }
    /** The registration JEI's latest start gave the plugins (null before the first start). */
    public static StandInRecipeRegistration jeiRegistration() { return jeiRegistration; }
    public static int jeiStarts() { return jeiStarts; }
    public static StandInClientRegistration jadeClientRegistration() { return jadeClient; }

    // ---- helpers ----

    private static <E extends Event> E post(IEventBus bus, E event) {
        bus.post(event);
        return event;
    }

    private static void setup(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    /** JEI (re)starts once it has seen both the recipe and the tag update, then runs every plugin's registerRecipes. */
    private static void watchJei() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, RecipesUpdatedEvent.class, e -> { jeiSawRecipes = true; startJeiIfReady(); });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, TagsUpdatedEvent.class, e -> { jeiSawTags = true; startJeiIfReady(); });
    }

    private static void startJeiIfReady() {
        if (!jeiSawRecipes || !jeiSawTags) return;
        jeiSawRecipes = jeiSawTags = false;
        StandInRecipeRegistration reg = new StandInRecipeRegistration();
        // Only registerRecipes is called, whereas JEI's own start also calls the plugins' other
        // hooks, such as registerCategories, registerRecipeCatalysts and onRuntimeAvailable.
        for (IModPlugin p : jeiPlugins) p.registerRecipes(reg);
        jeiRegistration = reg;
        jeiStarts++;
    }

    private static Object construct(Class<?> c) {
        try {
            Constructor<?> ctor;
            try {
                ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                return ctor.newInstance();
            } catch (NoSuchMethodException e) {
                ctor = c.getDeclaredConstructor(FMLJavaModLoadingContext.class);
                ctor.setAccessible(true);
                return ctor.newInstance(FMLJavaModLoadingContext.get());
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error er) throw er;
            throw new RuntimeException("Failed to construct " + c.getName(), t);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct " + c.getName(), e);
        }
    }

    private static long countOwn(ResourceKey<? extends Registry<?>> key) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        Registry<?> reg = BuiltInRegistries.byKey((ResourceKey) key);
        return reg.m_6566_().stream().filter(id -> id.m_135827_().equals(container.getModId())).count();
    }

    private static int listenerCount(IEventBus bus) { return bus instanceof EventBus b ? b.listenerCount() : -1; }

    /** The first [[mods]] entry of META-INF/mods.toml (plain key = "value" lines). */
    static Map<String, String> readModsToml() {
        URL url = Launcher.class.getClassLoader().getResource("META-INF/mods.toml");
        if (url == null) throw new IllegalStateException("META-INF/mods.toml not found on the classpath");
        Map<String, String> out = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            boolean inMods = false;
            String line;
            while ((line = r.readLine()) != null) {
                String s = line.strip();
                if (s.startsWith("[")) {
                    if (inMods) break;
                    inMods = s.equals("[[mods]]");
                    continue;
                }
                int eq = s.indexOf('=');
                if (!inMods || eq < 0 || s.startsWith("#")) continue;
                String value = s.substring(eq + 1).strip();
                if (value.startsWith("'''")) {
                    StringBuilder b = new StringBuilder(value.substring(3));
                    while (b.indexOf("'''") < 0 && (line = r.readLine()) != null) b.append('\n').append(line);
                    int end = b.indexOf("'''");
                    value = end < 0 ? b.toString() : b.substring(0, end);
                } else if (value.startsWith("\"")) {
                    // A double-quoted value ends at the next quote, so TOML escapes such as \" are
                    // not read, and a """ multi-line string gives an empty value. Single-quoted
                    // literals keep their quotes, and a trailing # comment stays part of an
                    // unquoted value, unlike a real TOML parser.
                    value = value.substring(1, Math.max(1, value.indexOf('"', 1)));
                }
                out.put(s.substring(0, eq).strip(), value.strip());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!out.containsKey("modId")) throw new IllegalStateException("mods.toml has no [[mods]] modId");
        return out;
    }

    /** Every class under the package on the classpath (folders and jars), loaded without initialising. */
    static List<Class<?>> scan(String pkg) {
        String path = pkg.replace('.', '/');
        ClassLoader cl = Launcher.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(cl.getResources(path))) {
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                                .filter(n -> n.endsWith(".class")).forEach(n -> names.add(path + "/" + n));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String file = URLDecoder.decode(url.getPath().substring(5, url.getPath().indexOf('!')), StandardCharsets.UTF_8);
                    try (JarFile jar = new JarFile(file)) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(path + "/") && n.endsWith(".class")).forEach(names::add);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to scan " + pkg, e);
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith("module-info.class") || n.endsWith("package-info.class")) continue;
            try {
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, cl));
            } catch (ClassNotFoundException | LinkageError e) {
                // a class that cannot load here (e.g. missing optional compat) is skipped, as Forge's scan would not touch it
            }
        }
        return out;
    }
}
