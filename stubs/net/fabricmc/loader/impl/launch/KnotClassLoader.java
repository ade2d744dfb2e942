// Stand-in for Fabric Loader's class loader: defines every game, stand-in and mod class itself, from
// the class path's bytes as the mixin transformer returns them; libraries come from the parent.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class KnotClassLoader extends ClassLoader {
    private static final String[] TRANSFORMED = {"net.minecraft.", "com.mojang.", "cyou.rimuru.", "dev.ss05.",
            "dev.sq.", "net.fabricmc.api.", "net.fabricmc.fabric.", "net.fabricmc.loader.api."};

    static {
        registerAsParallelCapable();
    }

    private final boolean halley;
    IMixinTransformer transformer;

    KnotClassLoader(ClassLoader parent, boolean halley) {
        super("knot", parent);
        this.halley = halley;
    }

    static boolean transformed(String name) {
        for (String prefix : TRANSFORMED) if (name.startsWith(prefix)) return true;
        return false;
    }

    /** The class file's bytes as the class path holds them, or null. */
    byte[] rawBytes(String name) throws IOException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only names under the TRANSFORMED prefixes are defined here and passed through the mixin
        // transformer; any other class, a mod's included, comes from the parent unchanged, whereas
        // Fabric Loader's Knot defines every game and mod class itself.
        if (!transformed(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                if (!halley && name.startsWith("dev.ss05.halley.")) throw new ClassNotFoundException(name);
                byte[] bytes;
                try {
                    bytes = rawBytes(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }
}
