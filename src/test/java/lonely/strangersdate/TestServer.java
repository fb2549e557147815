package lonely.strangersdate;

import java.io.IOException;
import java.net.BindException;

import apiserver.ApiServer;

/**
 * One server stand-in for the whole test run, on port 80 of this machine as the app expects.
 */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() throws IOException {
        if (server == null) {
            server = new ApiServer().start(80);
        }
        return server;
    }
}
