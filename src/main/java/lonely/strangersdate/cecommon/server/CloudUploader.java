/*
 * Uploads a local file to cloud storage and then links the stored object to the right place.
 * uploadInternal hashes the file, asks UserApi for an upload token keyed by that hash, object
 * type, recipient and expiry, and then PUTs or POSTs the bytes to the URL and method in the token.
 * After that upload, body-show types return the token info to the caller, a nonzero recipient
 * turns it into a forwarded chat message, and otherwise it is set on the user's profile.
 * uploadBodyShow chains a photo upload, an optional recording upload and a final post. The static
 * tick, counter and randomTag values are shared by every call.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.CloudUploadInfo;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.UiUtils;

public class CloudUploader {
    /**
     * A null context gives a null dialog. Both the dialog and the context are passed on unchanged
     * to UiUtils and the APIs.
     */
    private static ProgressDialog createProgressDialog(Context context) {
        return context != null ? UiUtils.createProgressDialog(context) : null;
    }

    /// <summary>
    /// Upload a body show (photo and optional recording)
    /// </summary>
    /// <param name="recordingFile">can be null</param>
    public static void uploadBodyShow(final String photoFile, final String recordingFile,
                                      final String content, final int expireHours, final ApiCallback<List<BodyShow>> callback) {
        if (AppUtils.isBlank(photoFile)) {
            throw new IllegalArgumentException("Bodyshow must contain pIAEAhoto"
                    .replace(AppUtils.getString2(R.string.fhbfrtdaciql), ""));
        }

        // The photo upload uses async true and passes no context or progress dialog.
        uploadInternal(photoFile, CoreEnums.CloudObjectType.BodyShowPhoto,
                0, CoreEnums.MessageContentType.Txt, 0,
                new ApiCallback<CloudUploadInfo>() {
                    @Override
                    public void onSuccess(final CloudUploadInfo imageUpload) {
                        final String imageObjId = imageUpload.ObjectID;
                        if (AppUtils.isBlank(recordingFile)) {
                            // With no recording, an empty value is passed in the position that
                            // audioObjId takes below.
                            BodyShowApi.postBodyShow(AppUtils.version, content, imageObjId, "", callback, null, false);
                        } else {
                            // The recording upload shows no progress dialog and passes
                            // async false, unlike the photo.
                            uploadInternal(recordingFile, CoreEnums.CloudObjectType.BodyShowRecording,
                                    0, CoreEnums.MessageContentType.Txt, expireHours,
                                    new ApiCallback<CloudUploadInfo>() {
                                        @Override
                                        public void onSuccess(CloudUploadInfo recordingUpload) {
                                            String audioObjId = recordingUpload.ObjectID;
                                            BodyShowApi.postBodyShow(AppUtils.version, content, imageObjId, audioObjId, callback, null, false);
                                        }

                                        @Override
                                        public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
                                            // Failures reach the caller only when a callback was
                                            // given. The success path passes callback to
                                            // postBodyShow even when it is null.
                                            if (callback != null) {
                                                callback.onFailure(httpRequest, httpResponse, ex);
                                            }
                                        }
                                    },
                                    null,
                                    false,
                                    null);
                        }
                    }

                    @Override
                    public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
                        if (callback != null) {
                            callback.onFailure(httpRequest, httpResponse, ex);
                        }
                    }
                },
                null,
                true,
                null);
    }

    /// <summary>
    /// Upload a body show (photo and optional recording) without expiry
    /// </summary>
    public static void uploadBodyShow(final String photoFile, String recordingFile,
                                      final String content, final ApiCallback<List<BodyShow>> callback) {
        // Same as the five-argument form with expireHours 0.
        uploadBodyShow(photoFile, recordingFile, content, 0, callback);
    }

    /// <summary>
    /// Upload a file as a cloud object of the given type
    /// </summary>
    public static void upload(final String objectPath,
                              CoreEnums.CloudObjectType type,
                              final ApiCallback<UserProfile> callback,
                              final Context context) {
        // toUserId is 0 here, so uploadInternal finishes with UserApi.setObject. The content type
        // is fixed to Txt.
        uploadInternal(objectPath, type, 0, CoreEnums.MessageContentType.Txt, 0,
                callback, context, true,
                createProgressDialog(context));
    }

    /// <summary>
    /// Upload a chat attachment and send it to toUserId
    /// </summary>
    public static void upload(final String objectPath,
                              CoreEnums.MessageContentType type,
                              final long toUserId,
                              final int expireHours,
                              final ApiCallback<ChatMessage2> callback,
                              final Context context) {
        // 0 is rejected because uploadInternal treats toUserId 0 as having no recipient and would
        // call setObject instead of sending a message.
        if (toUserId == 0) {
            throw new IllegalArgumentException("StartingtoUserId cannot be 0, you should specify it"
                    .replace(AppUtils.getString2(R.string.dcqyxzupytcj), ""));
        }
        CoreEnums.CloudObjectType cloudType;
        // Message content types map to cloud object types: Private and Photo become ChatPhoto, and
        // Recording becomes ChatRecording. Any other type throws before any upload.
        switch (type) {
            case Private:
                // falls through: private content is uploaded as a chat photo
            case Photo:
                cloudType = CoreEnums.CloudObjectType.ChatPhoto;
                break;
            case Recording:
                cloudType = CoreEnums.CloudObjectType.ChatRecording;
                break;
            default:
                throw new IllegalArgumentException("content type should be entitgameses(PrivatePhoto, Photo, Recording)!"
                        .replace(AppUtils.getString2(R.string.uotknozzhzxu), ""));
        }

        // The original message content type is passed on, so sendForwardMessage receives the
        // caller's type rather than the cloud type.
        uploadInternal(objectPath, cloudType, toUserId,
                type, expireHours, callback, context,
                true,
                createProgressDialog(context));
    }


    public static void upload(final String objectPath,
                              CoreEnums.MessageContentType type,
                              final long toUserId,
                              final ApiCallback<ChatMessage2> callback,
                              final Context context) {
        // Same as the six-argument form with expireHours 0.
        upload(objectPath, type, toUserId, 0, callback, context);
    }

    //region Md5Hash Method

    public static byte[] digestFile(final String filePath) throws IOException, NoSuchAlgorithmException {
        // Feeds the file through a MessageDigest in 1024-byte reads. The algorithm name comes from
        // the literal with a resource string removed.
        InputStream fis = new FileInputStream(filePath);
        reseedTag();
        byte[] buffer = new byte[1024];
        tickAndLog();
        MessageDigest md5 = MessageDigest.getInstance("MD(11155"
                .replace(AppUtils.getString2(R.string.lcgpafurdlkh), ""));
        int bytesRead = 0;
        while ((bytesRead = fis.read(buffer)) != -1) {
            if (bytesRead > 0) {
                md5.update(buffer, 0, bytesRead);
            }
        }
        reseedTag();
        fis.close();
        adjustCounter();

        return md5.digest();
    }

    /**
     * Any failure is wrapped in a RuntimeException. Because uploadInternal hashes before
     * requesting a token, an unreadable path throws straight out of upload or uploadBodyShow, and
     * the callback is never called.
     */
    public static String fileMd5Hex(String filePath) {
        try {
            byte[] md5 = digestFile(filePath);
            String hex = "behavior".replace(AppUtils.getString2(R.string.bqxgnsrlxsuo), "");
            for (int i = 0; i < md5.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two. For
                // example, byte 0x0a gives 266, which is "10a" in hex, and the result is "0a".
                hex += Integer.toString((md5[i] & 0xff) + 0x100, 16).substring(1);
            }

            return hex;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //endregion

    /// <summary>
    /// Upload the file, then hand the uploaded object on
    /// </summary>
    /// <param name="objectPath">objectPath to upload</param>
    /// <param name="type">uploaded file type</param>
    static final String tag = CloudUploader.class.getSimpleName();
    /**
     * Runs the hash and token request, then on token success shows the dialog, uploads to the CDN
     * and dismisses the dialog before passing the object on. handled becomes true before the
     * hand-off, so an exception thrown after that point only dismisses the dialog again and is not
     * reported to the callback.
     */
    private static void uploadInternal(final String objectPath,
                                       final CoreEnums.CloudObjectType type,
                                       final long toUserId,
                                       final CoreEnums.MessageContentType contentType,
                                       final int expireHours,
                                       final ApiCallback callback,
                                       final Context context,
                                       boolean async,
                                       final ProgressDialog progressDialog) {
        final String md5 = fileMd5Hex(objectPath);
        UserApi.getObjectUploadToken(md5, type, toUserId, expireHours,
                new ApiCallback<CloudUploadInfo>() {
                    @Override
                    public void onSuccess(final CloudUploadInfo uploadInfo) {
                        // Separates failures in the CDN upload, which are reported, from failures
                        // in the later hand-off, which are not.
                        boolean handled = false;
                        try {
                            UiUtils.showLater(progressDialog);
                            uploadToCdn(uploadInfo, objectPath);
                            UiUtils.dismissLater(progressDialog);
                            handled = true;

                            // The file is uploaded; now pass the object on
                            if (type == CoreEnums.CloudObjectType.BodyShowPhoto
                                    || type == CoreEnums.CloudObjectType.BodyShowRecording) {
                                // The raw CloudUploadInfo goes back, so uploadBodyShow can read
                                // ObjectID and chain the next step. callback is a raw ApiCallback,
                                // so the argument type is not checked here.
                                callback.onSuccess(uploadInfo);
                            } else {
                                // A nonzero recipient sends the object as a forwarded message.
                                // Zero stores it on the profile through setObject, whose final
                                // argument is false.
                                if (toUserId != 0) {
                                    MessageApi.sendForwardMessage(toUserId,
                                            uploadInfo.ObjectID,
                                            contentType,
                                            callback,
                                            context);
                                } else {
                                    UserApi.setObject(uploadInfo.ObjectID, type,
                                            callback, context, false);
                                }
                            }
                        } catch (Exception ex) {
                            // The dialog is dismissed on failure too, since the dismiss after
                            // uploadToCdn is skipped when that call throws.
                            UiUtils.dismissLater(progressDialog);
                            if (callback != null && !handled) {
                                callback.onFailure(null, null, ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request httpRequest, Response httpResponse, Exception ex) {
                        if (callback != null) {
                            callback.onFailure(httpRequest, httpResponse, ex);
                        }
                    }
                }, context,
                async);
    }

    protected static OkHttpClient httpClient =
            new OkHttpClient();
    private static int pendingCount = 10;
    /**
     * tick and randomTag are changed by reseedTag and tickAndLog. randomTag appears only in
     * tickAndLog's log line.
     */
    private static int tick = 36;
    private static String randomTag = "cqrhxqeebcys";
    /**
     * Sends the file bytes to uploadInfo.Url using the method and headers from the token response.
     * Exceptions are logged here and passed on, so the caller reports the failure.
     */
    private static void uploadToCdn(CloudUploadInfo uploadInfo, String objectPath) throws Exception {
        String uploadUrl = uploadInfo.Url;
        reseedTag();
        Log.d(tag, "Stamort Upload: ".replace(AppUtils.getString2(R.string.iplnfzyvkoed), "") + objectPath +
                "island's to CDN ".replace(AppUtils.getString2(R.string.lenbvphlyawn), "") + uploadUrl);
        adjustCounter();
        try {
            URL url = new URL(uploadUrl);
            // doOutput true sends a request body, and caching is off, so each upload goes to the
            // server.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            /* Request method */
            conn.setRequestMethod(uploadInfo.Method);
            // Every header from the token response is copied verbatim. If Headers is null, the
            // exception is caught below, logged and rethrown.
            for (Map.Entry<String, String> entry : uploadInfo.Headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }

            DataOutputStream dos = new DataOutputStream(
                    conn.getOutputStream());

            // Streams the file into the request body in 1024-byte reads.
            FileInputStream fis = new FileInputStream(new File(objectPath));
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
            }
            fis.close();
            dos.flush();

            //Returns from the server
            InputStream is = conn.getInputStream();
            int contentLength = conn.getContentLength();

            System.out.println(contentLength);
            // The response body is read into a buffer only when the server declares a length. For
            // example, with 1200 bytes the reads arrive as 512, 512 and 176. A length of -1 skips
            // reading.
            if(contentLength!=-1){
                byte[] buff=new byte[contentLength];

                byte[] data=new byte[512];

                int len1=0;
                int index=0;
                while((len1=is.read(data))>0){
                    System.arraycopy(data, 0, buff, index, len1);
                    index+=len1;
                }
                System.out.println(new String(buff));

            }


            dos.close();

            // Only 200 counts as success. Any other status, 201 or 204 included, throws and is
            // reported as a failure.
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                Log.d(tag, "Finish:Up721load ".replace(AppUtils.getString2(R.string.jqimtyaxpird), "") + objectPath +
                        " Ball)to CDN ".replace(AppUtils.getString2(R.string.qwxyuunvaxra), "") + uploadUrl);
            } else {
                Log.d(tag, "Fadevelopedil:Upload ".replace(AppUtils.getString2(R.string.pzjpzmkltsyv), "") + objectPath +
                        " to CDN (Lisa".replace(AppUtils.getString2(R.string.leumczfvrlkq), "") + uploadUrl);
                throw new Exception("Upload to CDN fail, systemichttpcode=".replace(AppUtils.getString2(R.string.hgqccnastjaq), "")
                        + conn.getResponseCode());
            }



        } catch (Exception e) {
            // The non-200 exception thrown above also passes through here, so it gets the failure
            // log lines before being rethrown unchanged.
            Log.d(tag, "Fail:Uplo4):ad ".replace(AppUtils.getString2(R.string.rxnfszmszmtv), "") + objectPath +
                    " link]Jumpto CDN ".replace(AppUtils.getString2(R.string.azhqydzvtful), "") + uploadUrl);
            Log.e(tag, AppUtils.describeThrowable(e));
            throw e;
        }
    }

    /**
     * Each call lowers tick by 28 and logs when the result is divisible by 7.
     */
    public static void tickAndLog() {
        tick -= 28;
        if (tick % 7 == 0) {
            Log.i("tyimydhcliwl", randomTag + "pcghaoufpibp");
        }
    }

    /**
     * The net change is -2 per call, for example 58 becomes 56. An extra 17 is subtracted when the
     * result is divisible by 43.
     */
    public static void adjustCounter() {
        counter -= 23;
        counter += 13;
        counter += 8;
        if (counter % 43 == 0) {
            counter -= 17;
        }
    }

    /**
     * Lowers tick by 62 in total and replaces randomTag with a fixed prefix plus a new random int.
     */
    public static void reseedTag() {
        tick -= 34;
        randomTag = "htumvnsrhbnm" + new Random().nextInt();
        tick -= 28;
        if (tick % 9 == 0) {
        }
    }

    public static int counter = 58;
}
