// The example host: does NeoForge's loader part for the mod on the stand-in host (stubs/), then prints what loaded.
// Run with no argument for a client, with "server" for a dedicated server.
package example;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

public final class ExampleHost {
    /**
     * JVM type descriptors of the two annotations, in the form ASM passes to visitAnnotation, so
     * scan can match them by string without loading the annotation classes.
     */
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    /**
     * Stays null until boot finishes, because it is assigned only as the last step, so it doubles
     * as the done flag. A boot that throws partway leaves it null, and the next call runs every
     * step again. printSummary filters by it as the namespace.
     */
    private static String modId;
    private static final List<String> subscribers = new ArrayList<>();

    private ExampleHost() {
    }

    public static void main(String[] args) {
        // Only an exact first argument of server picks the dedicated server; anything else, or no
        // argument, gives the client, and further arguments are ignored.
        boot(args.length > 0 && args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        printSummary(System.out);
    }

    /** Loads the mod once per JVM, as NeoForge's loader would on the given side. */
    public static synchronized void boot(Dist dist) {
        // Later calls return here whatever side they ask for; synchronized makes a concurrent
        // second caller wait until the first boot has finished.
        if (modId != null) {
            return;
        }
        // 1. The mod's metadata, and the side.
        URL modsToml = ExampleHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        // getResource gives null when the file is not on the class path, so the TOML must be
        // present for openStream to succeed.
        Config mods;
        try (InputStream in = modsToml.openStream()) {
            mods = new TomlParser().parse(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Takes the modId of the first [[mods]] table, which the parser yields as a list of
        // Config; further mod entries are ignored.
        String id = mods.<List<Config>>get("mods").get(0).get("modId");
        // The side is set before bootstrap and construction so code reading FMLEnvironment.dist
        // during them already sees it.
        FMLEnvironment.dist = dist;
        Bootstrap.bootStrap();

        // 2. The mod bus, and the @Mod class built with it.
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(id, modBus);
        // The same scanned list, read from the class path directory holding META-INF, drives both
        // step 2 and step 3.
        List<ScannedClass> classes = scan(modRoot(modsToml));
        for (ScannedClass scanned : classes) {
            // Only @Mod classes naming this id are constructed, in Files.walk order, and all
            // before any subscriber is registered.
            if (scanned.modAnnotation && id.equals(scanned.modId)) {
                construct(scanned.name, modBus, container, dist);
            }
        }

        // 3. Every @EventBusSubscriber of the mod on its bus, unless its sides exclude this one.
        for (ScannedClass scanned : classes) {
            // An empty modId means the annotation named no mod and counts as this one; an empty
            // dists list means every side. For example, a sides array of {Dist.CLIENT} leaves
            // dists as [CLIENT], which does not equal DEDICATED_SERVER, so that class is skipped
            // on a server.
            if (scanned.subscriberAnnotation && (scanned.modId.isEmpty() || id.equals(scanned.modId))
                    && (scanned.dists.isEmpty() || scanned.dists.contains(dist.name()))) {
                (scanned.modBus ? modBus : NeoForge.EVENT_BUS).register(load(scanned.name));
                subscribers.add(scanned.name + (scanned.modBus ? " (mod bus)" : " (game bus)"));
            }
        }

        // 4. Registries are filled.
        for (Registry<?> registry : Registry.all()) {
            // Posted after step 3, so both registered subscribers and listeners the constructor
            // added receive one RegisterEvent per registry.
            modBus.post(new RegisterEvent(registry));
        }

        // 5. The server config.
        loadServerConfig();

        // 6. Setup.
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            Minecraft minecraft = Minecraft.getInstance();
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(minecraft.getEntityModels()));
            modBus.post(new EntityRenderersEvent.AddLayers(minecraft.getEntityRenderDispatcher().getRenderers()));
            // post returns the event, so work that listeners queued during client setup runs right
            // after all of them have been called.
            modBus.post(new FMLClientSetupEvent()).runQueuedWork();
            modBus.post(new RegisterItemDecorationsEvent());
            for (CreativeModeTab tab : values(BuiltInRegistries.CREATIVE_MODE_TAB)) {
                // The tab's own contents are built first, then the event lets listeners add to
                // that tab; printSummary later counts the result.
                tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
                modBus.post(new BuildCreativeModeTabContentsEvent(tab));
            }
        }
        modId = id;
    }

    /** Reads run/serverconfig/<modid>-server.toml, as a server start does; written with the defaults when absent. */
    public static void loadServerConfig() {
        // The path is relative to the working directory; the method can be called again after boot
        // to re-read the file.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, Path.of("run", "serverconfig"));
    }

    public static void printSummary(PrintStream out) {
        out.println("Loaded " + modId + " on " + FMLEnvironment.dist);
        print(out, "items", ids(BuiltInRegistries.ITEM));
        List<ResourceLocation> tabs = ids(BuiltInRegistries.CREATIVE_MODE_TAB);
        print(out, "creative tabs", tabs);
        for (ResourceLocation tabId : tabs) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(tabId);
            // Tab contents are built only in step 6's client branch, so on a server the count is
            // whatever the tab held unbuilt, and no icon is read.
            out.println("  " + tabId + " \"" + tab.getDisplayName().getString() + "\": " + tab.getDisplayItems().size()
                    + " entries" + (FMLEnvironment.dist.isClient() ? ", icon " + tab.getIconItem() : " (built on clients)"));
        }
        print(out, "attachment types", ids(NeoForgeRegistries.ATTACHMENT_TYPES));
        print(out, "mob effects", ids(BuiltInRegistries.MOB_EFFECT));
        print(out, "sounds", ids(BuiltInRegistries.SOUND_EVENT));
        print(out, "loot modifier serializers", ids(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        print(out, "payloads", NetworkRegistry.registrations().keySet().stream().filter(ExampleHost::isMod).toList());
        print(out, "subscribers", subscribers);
        if (FMLEnvironment.dist.isClient()) {
            print(out, "curio renderers", ids(BuiltInRegistries.ITEM).stream()
                    .filter(item -> CuriosRendererRegistry.getRenderer(BuiltInRegistries.ITEM.get(item)).isPresent()).toList());
        }
    }

    private static void print(PrintStream out, String what, List<?> entries) {
        // Each section is a count line and then one indented line per entry, for example 3 sounds
        // followed by three ids.
        out.println(entries.size() + " " + what);
        entries.forEach(entry -> out.println("  " + entry));
    }

    private static boolean isMod(ResourceLocation id) {
        return id.getNamespace().equals(modId);
    }

    private static List<ResourceLocation> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(ExampleHost::isMod).toList();
    }

    private static <T> List<T> values(Registry<T> registry) {
        return registry.holders().map(Holder::value).toList();
    }

    // ---- the mod's classes, read without loading them (as NeoForge's scan does) ----

    private static final class ScannedClass {
        String name;
        boolean modAnnotation;
        boolean subscriberAnnotation;
        /**
         * Empty when the annotation gave no value or modid attribute; step 3 reads empty as the
         * booting mod.
         */
        String modId = "";
        /**
         * True only when a bus attribute equals the enum constant MOD; otherwise the class goes on
         * the game bus.
         */
        boolean modBus;
        final List<String> dists = new ArrayList<>();
    }

    private static Path modRoot(URL modsToml) {
        try {
            // The TOML sits at root/META-INF/neoforge.mods.toml, so two parents up is the root
            // directory.
            return Path.of(modsToml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<ScannedClass> scan(Path root) {
        List<ScannedClass> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            // A for loop over the stream cast to Iterable lets IOException from readAllBytes
            // propagate, which a forEach lambda would not allow.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ScannedClass scanned = new ScannedClass();
                // Only the class header and annotations are needed, so method code, debug data and
                // frames are skipped.
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                        scanned.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        scanned.modAnnotation |= descriptor.equals(MOD);
                        scanned.subscriberAnnotation |= descriptor.equals(SUBSCRIBER);
                        // Returning null makes ASM skip the values of every other annotation.
                        return descriptor.equals(MOD) || descriptor.equals(SUBSCRIBER) ? annotationReader(scanned) : null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (scanned.modAnnotation || scanned.subscriberAnnotation) {
                    found.add(scanned);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static AnnotationVisitor annotationReader(ScannedClass scanned) {
        return new AnnotationVisitor(Opcodes.ASM9) {
            @Override
            public void visit(String name, Object value) {
                // value is read for @Mod and modid for the subscriber annotation; both write one
                // field, so a class carrying both keeps the last visited.
                if (name.equals("value") || name.equals("modid")) {
                    scanned.modId = (String) value;
                }
            }

            @Override
            public void visitEnum(String name, String descriptor, String value) {
                scanned.modBus |= name.equals("bus") && value.equals("MOD");
            }

            @Override
            public AnnotationVisitor visitArray(String name) {
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitEnum(String unused, String descriptor, String value) {
                        // Each enum element of any array attribute is added; array elements carry
                        // no name, hence the unused parameter.
                        scanned.dists.add(value);
                    }
                };
            }
        };
    }

    private static Class<?> load(String name) {
        try {
            // Class.forName also initializes the class, so its static initializers run here,
            // before registration.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The @Mod constructor gets the mod bus, the container and the side, by parameter type. */
    private static void construct(String name, IEventBus modBus, ModContainer container, Dist dist) {
        Constructor<?> constructor = load(name).getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : dist)
                .toArray();
        try {
            constructor.newInstance(args);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct " + name, e);
        }
    }
}
