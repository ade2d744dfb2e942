/*
 * Builds a java command from the running JVM's home and class path, launches Fabric's Knot entry
 * with a game directory, writes every command and then quit to the child's stdin, and returns
 * stdout and stderr as one string. The tests then filter that text with lines.
 */
package dev.sq.quartet;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/** Starts the program as the README does, in a fresh JVM, feeds it host commands and returns what it printed. */
public final class Scenario {

    private Scenario() {}

    /**
     * Each call gives a new temporary directory, so two runs share config only when a test passes
     * the same path.
     */
    public static Path newGameDir() throws IOException {
        return Files.createTempDirectory("quartet");
    }

    public static String run(String... commands) throws Exception {
        return run(newGameDir(), List.of(), commands);
    }

    public static String run(Path gameDir, List<String> options, String... commands) throws Exception {
        // The child uses this JVM's java binary and class path, so it loads the same mod and test
        // classes.
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.Knot",
                "--gameDir", gameDir.toString()));
        // Options such as --noHalley follow the game directory.
        cmd.addAll(options);
        // stderr is merged into stdout, so one read captures both and the child cannot stall on an
        // unread stderr pipe.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All commands are written at once and closing the writer ends stdin after quit; pacing
        // comes only from the tick commands themselves.
        try (Writer in = new java.io.OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String command : commands) in.write(command + "\n");
            in.write("quit\n");
        }
        // readAllBytes blocks until the child closes its output, so the 120-second wait below
        // begins only after that.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!process.waitFor(120, TimeUnit.SECONDS)) process.destroyForcibly();
        return out;
    }

    /** The commands of the first list, then the others. */
    public static String[] with(String[] first, String... more) {
        return Stream.concat(Stream.of(first), Stream.of(more)).toArray(String[]::new);
    }

    /** The printed lines that contain the text. */
    public static List<String> lines(String out, String text) {
        // Splits on \n only; a line counts if it contains the text anywhere, and the printed order
        // is kept.
        return Arrays.stream(out.split("\n")).filter(l -> l.contains(text)).toList();
    }
}
