/*
 * Gives each test class the shared SDK server and each test a fresh Device started from the
 * launcher, with System.out copied into a buffer. Tests drive the device with session lines
 * through play, then read what was printed with out and what the game received with game. The app
 * reaches the server only through the http proxy properties that Start.startServer sets.
 */
package com.seldenix.start;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;
import sdkserver.SdkServer;

/** Runs the app as the start does (server stand-in, launcher to MainActivity, the game registered) for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started only while still null, so a later test class that finds this field already set
     * reuses the running server instead of binding another port.
     */
    protected static SdkServer server;
    private static final PrintStream stdout = System.out;
    /**
     * JUnit makes a new instance for each test, so this buffer holds only what the current test
     * printed.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected Device device;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = Start.startServer();
    }

    @Before
    public void startApp() throws Exception {
        // Output goes both to the buffer and to the real console, and autoflush passes each
        // println through at once.
        System.setOut(new PrintStream(new TeeStream(out, stdout), true));
        // Clearing the received list before the start means game() sees only messages from this
        // test's run.
        ExportJavaFunction.received.clear();
        device = new Device(null).start();
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    /** Plays session lines, as the start does. */
    protected void play(String... lines) throws Exception {
        for (String line : lines) device.line(line);
    }

    /** What the run printed since the app started. */
    protected String out() {
        return out.toString();
    }

    /** The messages the game received with this msgtype. */
    protected List<String> game(int msgtype) {
        List<String> found = new ArrayList<>();
        // The loop runs over a copy, so a message added while it loops cannot break the iteration.
        for (String m : new ArrayList<>(ExportJavaFunction.received)) {
            // Requiring a comma or closing brace after the number keeps msgtype 1 from matching
            // "msgtype":13 or "msgtype":10.
            if (m.contains("\"msgtype\":" + msgtype + ",") || m.contains("\"msgtype\":" + msgtype + "}")) found.add(m);
        }
        return found;
    }

    /**
     * Duplicates each write onto two streams, a first and then b; the bulk write override keeps a
     * println from being passed on byte by byte.
     */
    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a, b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }

        @Override
        public void write(byte[] buf, int off, int len) throws java.io.IOException {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }
    }
}
