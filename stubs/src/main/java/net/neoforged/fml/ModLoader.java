// Stand-in for NeoForge 21.1 (not NeoForge): the loader. It finds each mod by its
// META-INF/neoforge.mods.toml and the @Mod class in the same class-path root, gives it its own mod
// bus, constructs it, registers the @EventBusSubscriber classes of the running side (each listener
// on the bus its event belongs to, as NeoForge does from 21.1.181 on; a mod whose required neoforge
// range admits an older build, which refuses mod-bus listeners there, is refused as that build
// would), then fires the registry events in order and the attribute and spawn placement events.
// Loading happens once per JVM, as in the game.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /**
     * Only a double-quoted modId at the start of a line is read, so single-quoted or other valid
     * TOML forms that NeoForge's TOML parser accepts are not found here.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([a-z][a-z0-9_]{1,63})\"", Pattern.MULTILINE);
    private static final Pattern NEOFORGE = Pattern.compile("^\\s*modId\\s*=\\s*\"neoforge\"", Pattern.MULTILINE);
    private static final Pattern RANGE_FLOOR = Pattern.compile("^\\s*versionRange\\s*=\\s*\"[\\[(]([0-9.]*)", Pattern.MULTILINE);
    /** The first NeoForge 21.1 build that puts mod-bus listeners of an @EventBusSubscriber class on the mod bus. */
    private static final String ROUTES_MOD_EVENTS_FROM = "21.1.181";
    private static Dist dist;

    /** Finds, constructs and registers every mod, as the game does at start-up. Later calls do nothing. */
    public static synchronized void loadMods(Dist side) {
        if (dist != null) {
            if (dist != side) throw new IllegalStateException("Already loaded as " + dist);
            return;
        }
        dist = side;
        Bootstrap.bootStrap();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                loadRoot(tomls.nextElement());
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod discovery failed", e);
        }
        for (MappedRegistry<?> registry : BuiltInRegistries.ORDER) {
            postModBusEvent(new RegisterEvent(registry));
        }
        postModBusEvent(new EntityAttributeCreationEvent());
        postModBusEvent(new RegisterSpawnPlacementsEvent());
    }

    /** Posts an event on every mod's bus, in load order. */
    public static void postModBusEvent(Event event) {
        for (ModContainer mod : ModList.get().getMods()) {
            mod.getEventBus().post(event);
        }
    }

    private static void loadRoot(URL toml) throws IOException, URISyntaxException {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> modIds = new ArrayList<>();
        for (String section : text.split("\\[\\[")) {
            if (!section.startsWith("mods]]")) continue;
            Matcher matcher = MOD_ID.matcher(section);
            if (matcher.find()) modIds.add(matcher.group(1));
        }

        List<Class<?>> classes = scanClasses(toml.toURI());
        for (String modId : modIds) {
            Class<?> modClass = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class for mod id " + modId + " declared in " + toml));
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(modId, modBus);
            ModList.get().add(container);
            container.setMod(construct(modClass, modBus, container));
            for (Class<?> subscriber : classes) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (annotation != null && (annotation.modid().isEmpty() || annotation.modid().equals(modId))
                        && List.of(annotation.value()).contains(dist)) {
                    registerSubscriber(subscriber, modBus, neoForgeFloor(text, modId));
                }
            }
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class) && !modIds.contains(c.getAnnotation(Mod.class).value())) {
                throw new IllegalStateException("@Mod id " + c.getAnnotation(Mod.class).value() + " of " + c.getName()
                        + " is not declared in " + toml);
            }
        }
    }

    private static Object construct(Class<?> modClass, IEventBus modBus, ModContainer container) {
        // The first public constructor whose parameters are all IEventBus, ModContainer or Dist is
        // used; FML instead requires the mod class to have exactly one public constructor.
        for (Constructor<?> constructor : modClass.getConstructors()) {
            Object[] args = new Object[constructor.getParameterCount()];
            boolean usable = true;
            for (int i = 0; i < args.length; i++) {
                Class<?> type = constructor.getParameterTypes()[i];
                if (type == IEventBus.class) args[i] = modBus;
                else if (type == ModContainer.class) args[i] = container;
                else if (type == Dist.class) args[i] = dist;
                else usable = false;
            }
            if (!usable) continue;
            try {
                return constructor.newInstance(args);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + container.getModId() + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No usable constructor on " + modClass.getName());
    }

    /** The lowest NeoForge version the mod's required neoforge range admits ("" when it names none). */
    private static String neoForgeFloor(String toml, String modId) {
        for (String section : toml.split("\\[\\[")) {
            Matcher floor = RANGE_FLOOR.matcher(section);
            // Only the lower bound of the first matching neoforge dependency is read; NeoForge
            // checks the whole version range against the running build.
            if (section.startsWith("dependencies." + modId + "]]") && NEOFORGE.matcher(section).find() && floor.find()) {
                return floor.group(1);
            }
        }
        return "";
    }

    private static boolean olderThan(String version, String other) {
        String[] a = version.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static void registerSubscriber(Class<?> subscriber, IEventBus modBus, String neoForgeFloor) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalStateException("@SubscribeEvent method " + method + " must be static and take one event");
            }
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            if (IModBusEvent.class.isAssignableFrom(eventType) && olderThan(neoForgeFloor, ROUTES_MOD_EVENTS_FROM)) {
                throw new IllegalStateException(method + ": IModBusEvent events are not allowed on the common NeoForge bus"
                        + " (the mod's neoforge range admits " + neoForgeFloor + "; they go to the mod bus from " + ROUTES_MOD_EVENTS_FROM + ")");
            }
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private static List<Class<?>> scanClasses(URI tomlUri) throws IOException, URISyntaxException {
        String uri = tomlUri.toString();
        URI rootUri = new URI(uri.substring(0, uri.length() - "META-INF/neoforge.mods.toml".length()));
        FileSystem jar = rootUri.getScheme().equals("jar") ? FileSystems.newFileSystem(rootUri, Map.of()) : null;
        List<Class<?>> classes = new ArrayList<>();
        try {
            Path root = Path.of(rootUri);
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                    name = name.substring(0, name.length() - ".class".length());
                    if (name.endsWith("module-info") || name.endsWith("package-info")) continue;
                    try {
                        // Each class is loaded, without initialization, to read its annotations;
                        // FML finds @Mod and @EventBusSubscriber classes from bytecode scan data
                        // instead, without loading them.
                        classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                    } catch (ClassNotFoundException | LinkageError e) {
                        // Classes that cannot be linked on this side are skipped, as a scan of annotations would.
                    }
                }
            }
        } finally {
            if (jar != null) jar.close();
        }
        return Collections.unmodifiableList(classes);
    }
}
