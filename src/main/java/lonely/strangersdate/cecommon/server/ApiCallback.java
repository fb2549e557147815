package lonely.strangersdate.cecommon.server;

import com.squareup.okhttp.u_2;
import com.squareup.okhttp.w;

public interface ApiCallback<T> {
    void onSuccess(T data);

    /**
     * Both request and response may be null. CloudUploader passes null for both when a failure
     * happens locally.
     */
    void onFailure(u_2 httpRequest, w httpResponse, Exception ex);
}
