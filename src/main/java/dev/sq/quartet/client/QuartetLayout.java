package dev.sq.quartet.client;

import dev.sq.quartet.HalleySupport;
import dev.sq.quartet.QuartetTesseract;
import dev.sq.quartet.StarQuartet;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * The Stellar Quartet screen layout - how many screens the next cast uses and which content
 * each shows. Persisted to {@code config/star_quartet.properties}.
 *
 * <p><b>Content ids</b> (the slot strings): {@code preview} (the default, always available),
 * {@code the_shooting_star}, {@code gungnir}, {@code seven_stars}, and {@code tesseract},
 * {@code halley} (offered only when available in this install). An unavailable id is stored
 * and rendered as {@code preview}.
 */
public final class QuartetLayout {

    public static final String PREVIEW = "preview";
    public static final String STAR = "the_shooting_star";
    public static final String GUNGNIR = "gungnir";
    public static final String SEVEN_STARS = "seven_stars";
    public static final String TESSERACT = "tesseract";
    public static final String HALLEY = "halley";

    /** The allowed screen count range. */
    public static final int MIN_SCREENS = 2;
    public static final int MAX_SCREENS = 8;

    private static final String[] DEFAULTS = {STAR, GUNGNIR, SEVEN_STARS, PREVIEW}; // 2x2
    private static final String FILE_NAME = "star_quartet.properties";

    private static boolean loaded;
    /**
     * Kept equal to slots.length by every writer below; save() relies on that when writing slot.0
     * to slot.(screens-1).
     */
    private static int screens = DEFAULTS.length;
    private static String[] slots = DEFAULTS.clone();

    private static Path file() {
        return Minecraft.getInstance().gameDirectory.toPath()
                .resolve("config").resolve(FILE_NAME);
    }

    private QuartetLayout() {}

    /** How many screens the next cast summons (clamped to {@link #MIN_SCREENS}..{@link #MAX_SCREENS}). */
    public static synchronized int screens() {
        ensureLoaded();
        return screens;
    }

    /** The stored content id for a screen slot, or preview when out of range. */
    public static synchronized String content(int slot) {
        ensureLoaded();
        // Out-of-range slots read as preview, so a caller asking past the row still gets a
        // renderable id.
        return slot >= 0 && slot < slots.length ? slots[slot] : PREVIEW;
    }

    /** A copy of the slot contents, left to right. */
    public static synchronized String[] snapshot() {
        ensureLoaded();
        return slots.clone();
    }

    /** What a slot actually renders: its stored id, or preview when unavailable in this install. */
    public static synchronized String effective(int slot) {
        String id = content(slot);
        // A stored id can lose availability after loading (a missing install), so rendering
        // re-checks it each call.
        return available(id) ? id : PREVIEW;
    }

    /** Resizes the row (clamped, contents kept or {@code preview}-padded) and persists. */
    public static synchronized void setScreens(int n) {
        ensureLoaded();
        // For example 1 becomes 2 and 12 becomes 8, the allowed range.
        int clamped = Math.max(MIN_SCREENS, Math.min(MAX_SCREENS, n));
        if (clamped == screens) {
            return;
        }
        String[] grown = new String[clamped];
        for (int i = 0; i < clamped; i++) {
            // Growing from 4 to 6 keeps the four ids and adds two preview slots; shrinking drops
            // the rightmost.
            grown[i] = i < slots.length ? slots[i] : PREVIEW;
        }
        screens = clamped;
        slots = grown;
        save();
    }

    /** Sets one slot's content (unavailable ids are stored as {@code preview}), persisted. */
    public static synchronized void setContent(int slot, String id) {
        ensureLoaded();
        if (slot < 0 || slot >= slots.length) {
            return;
        }
        // An unknown or unavailable id becomes preview, so an unavailable id never reaches the
        // file from here.
        slots[slot] = available(id) ? id : PREVIEW;
        save();
    }

    /** Restores the default layout (see {@link #DEFAULTS}). */
    public static synchronized void reset() {
        // Sets loaded state without ensureLoaded, so a later first read does not overwrite the
        // reset with the file.
        screens = DEFAULTS.length;
        slots = DEFAULTS.clone();
        save();
    }

    /** The content ids every slot offers, availability included, in display order. */
    public static List<String> options() {
        List<String> out = new ArrayList<>();
        out.add(PREVIEW);
        out.add(STAR);
        out.add(GUNGNIR);
        out.add(SEVEN_STARS);
        if (available(TESSERACT)) {
            out.add(TESSERACT);
        }
        if (available(HALLEY)) {
            out.add(HALLEY);
        }
        return out;
    }

    /** True when the id is one this mod knows and can run in this install. */
    public static boolean available(String id) {
        if (id == null) {
            return false;
        }
        switch (id) {
            case PREVIEW, STAR, GUNGNIR, SEVEN_STARS:
                return true;
            case TESSERACT:
                return QuartetTesseract.available();
            case HALLEY:
                return halleyAvailable();
            default:
                return false;
        }
    }

    /** True when the id names a known slot kind, available or not. */
    public static boolean known(String id) {
        if (id == null) {
            return false;
        }
        switch (id) {
            case PREVIEW, STAR, GUNGNIR, SEVEN_STARS, TESSERACT, HALLEY:
                return true;
            default:
                return false;
        }
    }

    /** The arcade tag (SS-0N) for a content id; preview has none. */
    public static String tag(String id) {
        // A null id is handled as preview, so these lookups never throw on null.
        return switch (id == null ? PREVIEW : id) {
            case STAR -> "SS-01";
            case GUNGNIR -> "SS-03";
            case SEVEN_STARS -> "SS-04";
            case TESSERACT, HALLEY -> "SS-05";
            default -> ""; // PREVIEW
        };
    }

    /** The content's display name, uppercase arcade style. */
    public static String name(String id) {
        return switch (id == null ? PREVIEW : id) {
            case STAR -> "THE SHOOTING STAR";
            case GUNGNIR -> "GUNGNIR";
            case SEVEN_STARS -> "SEVEN STARS";
            case TESSERACT -> "TESSERACT";
            case HALLEY -> "HALLEY";
            default -> "PREVIEW"; // PREVIEW
        };
    }

    /** A per-content accent color for the slot label/tag (0xRRGGBB). */
    public static int accent(String id) {
        return switch (id == null ? PREVIEW : id) {
            case STAR -> 0xFF3348;
            case GUNGNIR -> 0xFF5A1F;
            case SEVEN_STARS -> 0xB8A0BF;
            case TESSERACT -> 0x7FF3BF;
            // Halley shares the preview accent.
            default -> 0x9BE8FF; // PREVIEW and Halley
        };
    }

    /** The translated dropdown entry label for a content id. */
    public static String uiLabel(String id) {
        return Component
                .translatable(switch (id == null ? PREVIEW : id) {
                    case STAR -> "gui.star_quartet.content.star";
                    case GUNGNIR -> "gui.star_quartet.content.gungnir";
                    case SEVEN_STARS -> "gui.star_quartet.content.seven_stars";
                    case TESSERACT -> "gui.star_quartet.content.tesseract";
                    case HALLEY -> "gui.star_quartet.content.halley";
                    default -> "gui.star_quartet.content.preview";
                }).getString();
    }

    private static Boolean halleyCached;

    private static boolean halleyAvailable() {
        // Computed once; later calls return the cached answer even if support appears afterwards.
        if (halleyCached == null) {
            try {
                halleyCached = HalleySupport.present();
            } catch (Throwable t) {
                // Throwable also covers a linkage error when the support class cannot be loaded.
                halleyCached = false; // support absent -> Halley can never be offered
            }
        }
        return halleyCached;
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Set before loading so a failure leaves the defaults in place without retrying.
        loaded = true; // a corrupt file must not be parsed again on every call
        try {
            load();
        } catch (Throwable t) {
            // A partial load is discarded whole; load() writes screens and slots only at its end.
            screens = DEFAULTS.length;
            slots = DEFAULTS.clone();
        }
    }

    private static void load() throws Exception {
        Path path = file();
        if (!Files.exists(path)) {
            return; // first run: the defaults stand
        }
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            props.load(in);
        }
        int n = DEFAULTS.length;
        try {
            // A missing key defaults to 4 and a non-number leaves 4; the result is still clamped
            // below.
            n = Integer.parseInt(props.getProperty("screens", Integer.toString(DEFAULTS.length)).trim());
        } catch (NumberFormatException ignored) {
            // keep the default count
        }
        n = Math.max(MIN_SCREENS, Math.min(MAX_SCREENS, n));
        String[] loaded = new String[n];
        for (int i = 0; i < n; i++) {
            // Missing slot keys beyond those saved read as preview, so raising screens in the file
            // alone is valid.
            String id = props.getProperty("slot." + i, PREVIEW).trim();
            loaded[i] = available(id) ? id : PREVIEW; // unknown or absent -> preview fallback
        }
        screens = n;
        slots = loaded;
    }

    /**
     * Failures are logged, not thrown; the in-memory layout stays changed even when the file write
     * fails.
     */
    private static void save() {
        try {
            Path path = file();
            Files.createDirectories(path.getParent());
            Properties props = new Properties();
            props.setProperty("screens", Integer.toString(screens));
            for (int i = 0; i < screens; i++) {
                props.setProperty("slot." + i, slots[i]);
            }
            // Overwrites the whole file, so keys for slots beyond the current count are dropped.
            try (OutputStream out = Files.newOutputStream(path)) {
                props.store(out, "Star Quartet screen layout (H menu -> the Stellar Quartet row)");
            }
        } catch (Throwable t) {
            StarQuartet.LOGGER.warn("[Star Quartet] could not save the screen layout", t);
        }
    }
}
