/*
 * Runs the app start with the http proxy pointed at a closed port, so SDK requests get no answer,
 * and checks the two init messages the game then receives.
 */
package com.seldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldenix.start.AppTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.net.ServerSocket;

/** SDK init when no server answers: the second init message carries the failure. */
public class SdkInitNoServerTest extends AppTest {

    @BeforeClass
    public static void noServer() throws Exception {
        // Port 0 yields a free port that is closed again when the block ends, so connections to it
        // are refused; AppTest's @BeforeClass runs first, so this value replaces the port it set.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    @Test
    public void initFailsWithCodeAndMessage() throws Exception {
        play("wait 2");
        assertEquals(2, game(1).size());
        String both = game(1).toString();
        assertTrue(both, both.contains("\"result\":0") && both.contains("\"result\":-1,\"message\":\"code:-101"));
    }
}
