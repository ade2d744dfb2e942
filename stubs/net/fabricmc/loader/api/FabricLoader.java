// Stand-in for Fabric Loader's API: which mods are loaded (the launcher stand-in lists them in the
// system property fabric.stub.mods), and their entrypoints: the demo stand-in's, then this mod's from
// its fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static final Map<String, List<String>> DEMO_ENTRYPOINTS =
            Map.of("client", List.of("cyou.rimuru.shootingstardemo.client.DemoClient"));
    /**
     * Unset, the property splits into one empty id, so only "" counts as loaded, unlike Fabric
     * Loader.
     */
    private final Set<String> mods = Set.of(System.getProperty("fabric.stub.mods", "").split(","));

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    /** Creates each entrypoint of that key and hands it to the invoker. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) throws Exception {
        List<String> classes = new ArrayList<>(DEMO_ENTRYPOINTS.getOrDefault(key, List.of()));
        try (Reader in = new InputStreamReader(FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            JsonObject entrypoints = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("entrypoints");
            if (entrypoints.has(key)) for (JsonElement e : entrypoints.getAsJsonArray(key)) classes.add(e.getAsString());
        }
        for (String name : classes) {
            invoker.accept(type.cast(Class.forName(name, true, FabricLoader.class.getClassLoader())
                    .getDeclaredConstructor().newInstance()));
        }
    }
}
