package lonely.strangersdate;

import java.io.IOException;

import apiserver.ApiServer;
import lonely.strangersdate.cecommon.CEConfig;

/**
 * One server stand-in for the whole test run, on port 80 as the app expects, at the host that
 * the system property server.host names (localhost by default); the app is pointed at it.
 */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() throws IOException {
        String host = System.getProperty("server.host", "localhost");
        if (server == null) {
            server = new ApiServer().start(host, 80);
        }
        CEConfig.serverHost = host;
        return server;
    }
}
