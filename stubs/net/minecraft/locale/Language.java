// Stand-in for Minecraft's Language: the en_us lang files of the namespaces it knows, from the class path.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public final class Language {
    private static final String[] NAMESPACES = {"star_quartet"};
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    @SuppressWarnings("unchecked")
    private Language() {
        for (String ns : NAMESPACES) {
            try {
                Enumeration<URL> urls = Language.class.getClassLoader()
                        .getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (Reader in = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        // Reads only en_us from the class path for the listed namespaces; the game
                        // loads the selected language through resource packs.
                        entries.putAll(new Gson().fromJson(in, Map.class));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("lang file unreadable", e);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** The translated text; a missing key shows as the key itself, as the game does. */
    public String format(String key, Object... args) {
        String pattern = entries.get(key);
        if (pattern == null) return key;
        try {
            // Java's String.format accepts any Java specifier, while the game's translations fill
            // only %s-style slots.
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
