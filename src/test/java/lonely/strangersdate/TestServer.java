/*
 * Starts ApiServer once per loaded copy of this class and points CEConfig.serverHost at the chosen
 * host on every call.
 */
package lonely.strangersdate;

import java.io.IOException;
import java.net.BindException;

import apiserver.ApiServer;
import lonely.strangersdate.cecommon.CEConfig;

/**
 * One server stand-in for the whole test run, on port 80 as the app expects, at the host that
 * the system property server.host names (localhost by default); the app is pointed at it. Tests
 * with another Robolectric configuration run in another sandbox, which finds the port already
 * served by the first sandbox's server and uses that one.
 */
public final class TestServer {
    private static boolean started;

    private TestServer() {
    }

    public static synchronized void start() throws IOException {
        String host = System.getProperty("server.host", "localhost");
        if (!started) {
            try {
                new ApiServer().start(host, 80);
            } catch (BindException alreadyServed) {
                // the server of an earlier sandbox in this JVM
            }
            // Set even after a BindException, so later calls never retry the bind.
            started = true;
        }
        // Set on every call, not only the first, because app code can overwrite the host between
        // calls.
        CEConfig.serverHost = host;
    }
}
