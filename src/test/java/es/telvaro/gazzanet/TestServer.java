package es.telvaro.gazzanet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Starts the news server stand-in and runs the main looper while the app's network and
 * background work finishes.
 */
public final class TestServer {

    private TestServer() {
    }

    /**
     * This property holds the served data directory; copyData repoints it.
     */
    private static final String DATA = "stubs.data";
    /**
     * Read once at class load, so resetData can restore it after any number of copies.
     */
    private static final String SERVED = System.getProperty(DATA);

    public static void start() {
        server.NewsServer.start();
    }

    /** Serves a copy of the stand-in's data, which the test may change, until {@link #resetData()}. */
    public static Path copyData() throws IOException {
        Path copy = Files.createTempDirectory("news-data");
        Path from = Paths.get(SERVED);
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk lists a directory before its contents, so each folder exists before its
            // files are copied into it.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        System.setProperty(DATA, copy.toString());
        return copy;
    }

    public static void resetData() {
        System.setProperty(DATA, SERVED);
    }

    /** Runs the main looper for 20 ms of its clock (frames included), then gives the app's threads a moment. */
    public static void idle() {
        // idleFor advances only the looper's clock. The real sleep gives background threads wall
        // time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked after each idle round, and the ten-second limit is wall time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not met in time");
    }
}
