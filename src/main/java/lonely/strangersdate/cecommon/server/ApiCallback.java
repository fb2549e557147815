/*
 * Receives an API call's result: onSuccess gets the typed data, and onFailure gets the request,
 * response and exception. CloudUploader passes null for the request and response when its own
 * upload step fails.
 */
package lonely.strangersdate.cecommon.server;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFailure(Request httpRequest, Response httpResponse, Exception ex);
}
