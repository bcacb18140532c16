// Stand-in for the game: NeoForge's mod loading, for single player (client and server). Finds the mod by
// its META-INF/neoforge.mods.toml, constructs its @Mod class, registers its @EventBusSubscriber
// classes on the bus each names, loads its language file and posts the mod bus's registry events.
package net.neoforged.fml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModLoader {
    /** The mod's files, relative to its root, such as "data/bluecoinlib/advancement/a.json". */
    public static final List<String> MOD_FILES = new ArrayList<>();
    private static String modId;

    public static synchronized void load() throws Exception {
        if (modId != null) return;
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) throw new IllegalStateException("No modId in " + toml);
        modId = id.group(1);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(Files::isRegularFile).forEach(f -> MOD_FILES.add(root.relativize(f).toString().replace('\\', '/')));
        }

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        for (String file : MOD_FILES) {
            if (!file.endsWith(".class")) continue;
            Class<?> type = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Needs exactly an (IEventBus, ModContainer) constructor; NeoForge also accepts
                // other combinations of these and Dist.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }

        // Only this mod's en_us file is read; the game's own keys and other languages are absent.
        try (InputStream lang = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Map<String, String> texts = new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
                Component.LANGUAGE.putAll(texts);
            }
        }
        // Only these two mod bus events are posted; setup and the other registration events never
        // come, unlike in the game.
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterGuiLayersEvent(Minecraft.getInstance().gui));
    }
}
