/*
 * Runs UserApi, MessageApi, AudioDownloader and CloudUploader against the shared server or a raw
 * socket, records each callback in an Outcome and waits on it with AccountSteps.waitUntil.
 */
package lonely.strangersdate.cecommon.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lonely.strangersdate.AccountSteps;
import lonely.strangersdate.TestServer;
import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.cache.CacheFiles;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ExtraInfo;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.data.UserProfile;

/**
 * The server layer's rules every job rests on: how AudioDownloader.execute turns an answer into
 * onSuccess or onFailure, how ServerParams sends a list, which downloads are cached, and
 * CloudUploader's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    /** What the app's code handed the callback; with failOnSuccess it acts like a faulty caller. */
    private static class Outcome<T> implements ApiCallback<T> {
        /**
         * When true, onSuccess throws instead of recording, which shows how the app's code handles
         * an exception from the callback.
         */
        final boolean failOnSuccess;
        /**
         * Volatile because the callback may set it on another thread while await polls it.
         */
        volatile boolean done;
        T data;
        Response response;
        Exception error;

        Outcome(boolean failOnSuccess) {
            this.failOnSuccess = failOnSuccess;
        }

        @Override
        public void onSuccess(T data) {
            if (failOnSuccess) {
                // Thrown out of onSuccess; the first test expects it back through onFailure.
                throw new IllegalStateException("caller fault");
            }
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
            response = httpResponse;
            error = ex;
            // Only a failure keeps the response; a success records the data alone.
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            AccountSteps.waitUntil(() -> done);
            return this;
        }
    }

    @Test
    public void theBodyNotTheStatusDecidesAndCallerOrNetworkFaultsBecomeFailures() throws Exception {
        TestServer.start();
        // without progress the call blocks: the answer is there when the call returns
        Outcome<ExtraInfo> blocking = new Outcome<>(false);
        // false selects the blocking path, so done is checked without waiting.
        UserApi.getMyIpInfo(blocking, null, false);
        assertTrue(blocking.done);
        assertNotNull(blocking.data);

        // an unknown member is a server error (500, plain text, not JSON): a failure that keeps the response
        Outcome<AudioDownloader.ApiResponse> serverError = new Outcome<>(false);
        // An id the server does not know, which it answers with 500 and plain text.
        UserApi.heartMove(987654321L, serverError, null);
        serverError.await();
        assertEquals(500, serverError.response.code());
        // The body is parsed whatever the status, so the failure is Gson's parse error, not an
        // HTTP error.
        assertTrue(serverError.error instanceof JsonSyntaxException);

        // a fault inside the caller's onSuccess reaches its onFailure, with the response
        Outcome<ExtraInfo> faulty = new Outcome<>(true);
        UserApi.getMyIpInfo(faulty, null, true);
        faulty.await();
        assertEquals("caller fault", faulty.error.getMessage());
        // The response is the 200 that onSuccess was handling when it threw.
        assertEquals(200, faulty.response.code());

        // no answer at all: a failure without a response
        String scheme = CEConfig.apiUrl;
        // Swapping the scheme leaves every request unanswered; the finally block restores it for
        // later tests.
        CEConfig.apiUrl = "https"; // nothing listens there
        try {
            Outcome<ExtraInfo> unreachable = new Outcome<>(false);
            UserApi.getMyIpInfo(unreachable, null, true);
            unreachable.await();
            // When nothing answered there is no response object, only the IOException.
            assertNull(unreachable.response);
            assertTrue(unreachable.error instanceof IOException);
        } finally {
            CEConfig.apiUrl = scheme;
        }
    }

    @Test
    public void aListOfIdsGoesOutAsOneParameterPerIdInOrder() throws Exception {
        TestServer.start();
        long first = register(CoreEnums.Gender.Female);
        long second = register(CoreEnums.Gender.Male);
        Outcome<List<UserProfile>> infos = new Outcome<>(false);
        // The ids go in reversed (second, first) to show the answer keeps the request's order, not
        // registration order.
        MessageApi.getChatMemberInfos(Arrays.asList(second, first), infos, null);
        infos.await();
        assertEquals(2, infos.data.size());
        assertEquals(second, infos.data.get(0).Id);
        assertEquals(first, infos.data.get(1).Id);
        // The gender confirms that entry 1 is the female member's profile, not just her id.
        assertEquals(CoreEnums.Gender.Female.val(), infos.data.get(1).Gender);
    }

    @Test
    public void aDownloadAnsweredWithAnErrorOrCutShortFailsAndIsNotCached() throws Exception {
        TestServer.start();
        // The shared server answers 404 for an object it does not hold.
        String missing = "http://" + CEConfig.serverHost + "/objects/no-such-object";
        Outcome<String> notFound = new Outcome<>(false);
        AudioDownloader.download(missing, notFound, null);
        assertEquals(404, notFound.await().response.code());
        assertFalse(CacheFiles.isCached(missing));

        // Port 0 lets the system choose a free port for a one-shot server.
        try (ServerSocket listener = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket socket = listener.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the request up to its blank line before answering, so the client has
                    // finished sending.
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    // Announces 5000 bytes but sends only the 7 of "partial"; closing the socket
                    // then cuts the body short.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\npartial".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            String cut = "http://localhost:" + listener.getLocalPort() + "/voice.amr";
            Outcome<String> cutShort = new Outcome<>(false);
            AudioDownloader.download(cut, cutShort, null);
            // The early end of the body reaches onFailure as an IOException.
            assertTrue(cutShort.await().error instanceof IOException);
            // Even a 200 answer is not cached when its body is incomplete.
            assertFalse(CacheFiles.isCached(cut));
        }
    }

    @Test
    public void uploadsWithoutARecipientOrOfANonMediaTypeOrABodyShowWithoutPhotoAreRefused() {
        // refused before the file is read (it does not exist, which would fail otherwise)
        assertThrows(IllegalArgumentException.class,
                () -> CloudUploader.upload("none.jpg", CoreEnums.MessageContentType.Photo, 0, null, null));
        assertThrows(IllegalArgumentException.class,
                () -> CloudUploader.upload("none.jpg", CoreEnums.MessageContentType.Txt, 5, null, null));
        assertThrows(IllegalArgumentException.class,
                () -> CloudUploader.uploadBodyShow("", "none.amr", "hello", null));
    }

    private static long register(CoreEnums.Gender gender) throws InterruptedException {
        Outcome<RegisterResult> result = new Outcome<>(false);
        // Every member registered here is 27; only the gender differs.
        UserApi.register(gender, 27, 0f, 0f, result, null);
        return result.await().data.id;
    }
}
