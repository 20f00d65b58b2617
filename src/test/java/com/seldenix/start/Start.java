package com.seldenix.start;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import sdkserver.SdkServer;

/**
 * The start: `mvn -q test-compile exec:java -Dsession=FILE [-Ddata=DIR]`. Starts the server stand-in on 127.0.0.1,
 * points every http:// host at it, runs the app from its launcher under Robolectric and plays the session file.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static SdkServer server;

    public static void main(String[] args) throws Exception {
        System.setProperty("start.session", args[0]);
        System.setProperty("start.data", args.length > 1 && args[1] != null ? args[1] : "");
        Result r = JUnitCore.runClasses(Start.class);
        for (Failure f : r.getFailures()) System.out.println("FAILED: " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void serve() throws Exception {
        String data = System.getProperty("start.data");
        if (!data.isEmpty()) new File(data).mkdirs();
        server = startServer(data.isEmpty() ? null : new File(data, "server.json").getPath());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The server stand-in on a free port of 127.0.0.1 with the app's id and keys (strings.xml), reached through the JVM's http proxy setting. */
    public static SdkServer startServer() throws Exception {
        return startServer(null);
    }

    /** The same, keeping the server's accounts and tokens in stateFile across runs (with -Ddata=DIR: DIR/server.json). */
    public static SdkServer startServer(String stateFile) throws Exception {
        SdkServer server = SdkServer.start(0, "1001", "appkey1001", "cpskey1001", stateFile);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    @Test
    public void run() throws Exception {
        Device device = new Device(System.getProperty("start.data")).start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.session")), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) System.out.println("> " + line.trim());
            // the user reads the mail: {email_code} and {reset_code} stand for the codes the server last sent
            device.line(line.replace("{email_code}", String.valueOf(server.lastEmailCode))
                    .replace("{reset_code}", String.valueOf(server.lastResetCode)));
        }
        device.savePrefs();
    }
}
