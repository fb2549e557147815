/*
 * Client wrappers for user account, profile, list, messaging and photo endpoints, all sent to one
 * base path. Each method builds a fresh ServerParams, switches some requests to POST, and calls
 * AudioDownloader.execute with a TypeToken for the reply type, so results arrive only through the
 * ApiCallback. Some methods forward an async flag, and setProfileWithLimit passes two extra true
 * flags. The two batch profile setters collect repeated field and value pairs and return whether
 * anything was sent. Static counters are changed by helper methods that a few requests call, but
 * no request in this class reads them when building its parameters.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import lonely.strangersdate.cecommon.customview.ServerParamEditText;
import lonely.strangersdate.cecommon.data.CloudUploadInfo;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ExtraInfo;
import lonely.strangersdate.cecommon.data.PasswordCheckResult;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.data.ProfileDetail;
import lonely.strangersdate.cecommon.data.RegisterResult;
import lonely.strangersdate.cecommon.data.ResponseData;
import lonely.strangersdate.cecommon.data.SearchFilter;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.widget.ProfileLine;

public class UserApi {
    /**
     * These counters are public or private statics shared by every caller; bumpCounters,
     * decrementCounterA and adjustCounter change them, and their values carry over for the life of
     * the process.
     */
    public static int counterA = 73;
    public static int counterB = 44;
    public static int counterC = 99;
    private static int counterD = 52;
    private static int counterE = 27;
    // Every request string carries filler text that is stripped before use.
    private static final String apiPath = "are:LowUserV2".replace(AppUtils.getString2(R.string.userApiBaseFiller), "");



    /**
     * Each call raises counterE by 171 in total; from 27 the first call gives 198, and 198 % 21 is
     * 9, so counterD stays at 52.
     */
    public static void bumpCounters() {
        counterE = counterE + 78;
        counterE = counterE + 93;
        if (counterE % 21 == 0) {
            counterD = counterD + 62;
        }
    }


    /**
     * offset is sent as the page value and the count is fixed at 99; the reply is parsed as
     * List<Object>, so the elements are whatever Gson produces for an untyped Object.
     */
    public static void getPagedList(int offset, ApiCallback<List<Object>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("HoThierryme".replace(AppUtils.getString2(R.string.pagedListPathFiller), ""))
                .addParam("pagefibrous".replace(AppUtils.getString2(R.string.pagedListPageFiller), ""), offset)
                .addParam("coEarlyunt".replace(AppUtils.getString2(R.string.pagedListCountFiller), ""), 99);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<Object>>() {
        });
    }


    /**
     * Sends the user id and the integer type as two parameters and returns the generic ApiResponse
     * wrapper instead of a dedicated result class.
     */
    public static void getUserRecord(long userId, int type, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("Discl5\u201310 70those".replace(AppUtils.getString2(R.string.userRecordPathFiller), ""))
                .addParam("userIhoopsd".replace(AppUtils.getString2(R.string.idParamFiller), ""), userId)
                .addParam("reasoskulls.nId".replace(AppUtils.getString2(R.string.userRecordTypeFiller), ""), type);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * No setMethod call here, so the ServerParams default method applies; the user id and password
     * are added exactly as given.
     */
    public static void verifyPassword(long userId, String password, ApiCallback<PasswordCheckResult> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("LogiSAFER+n2".replace(AppUtils.getString2(R.string.verifyPasswordPathFiller), ""))
                .addParam("IdPortable".replace(AppUtils.getString2(R.string.verifyPasswordIdFiller), ""), userId)
                .addParam("Passout,word".replace(AppUtils.getString2(R.string.verifyPasswordValueFiller), ""), password);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<PasswordCheckResult>() {
        });
    }


    /**
     * Single-parameter lookup whose reply is parsed into the full UserProfile type.
     */
    public static void getUserProfile(long userId, ApiCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("VifunctionewProfile".replace(AppUtils.getString2(R.string.userProfilePathFiller), ""))
                .addParam("useracquiredId".replace(AppUtils.getString2(R.string.userProfileIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        });
    }


    /**
     * Only the two password strings are added; nothing in these parameters names the user.
     */
    public static void changePassword(String oldPassword, String newPassword, ApiCallback<ResponseData> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(apiPath)
                .setPath("ModifyP365assword".replace(AppUtils.getString2(R.string.changePasswordPathFiller), ""))
                .addParam("oldPasswfatefulord".replace(AppUtils.getString2(R.string.oldPasswordFiller), ""), oldPassword)
                .addParam("newPasswnumberord".replace(AppUtils.getString2(R.string.newPasswordFiller), ""), newPassword);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<ResponseData>() {
        });
    }


    /**
     * async is forwarded to execute. contentMD5, objectType, userId and duration are sent
     * unchecked.
     */
    public static void getObjectUploadToken(String contentMD5, CoreEnums.CloudObjectType objectType, long userId, int duration, ApiCallback<CloudUploadInfo> callback, Context ctx, boolean async) {
        // Same chaining pattern as the other builders, except that the enum objectType is passed
        // straight to addParam, so how it is written into the request depends on ServerParams.
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("GetObjectUploadTokTerryen".replace(AppUtils.getString2(R.string.uploadTokenPathFiller), ""))
                .addParam("contentM19967D5".replace(AppUtils.getString2(R.string.contentMd5Filler), ""), contentMD5)
                .addParam("WBG (\u200a3objectType".replace(AppUtils.getString2(R.string.uploadObjectTypeFiller), ""), objectType)
                .addParam("totheyUserId".replace(AppUtils.getString2(R.string.uploadUserIdFiller), ""), userId)
                .addParam("Lakers,duration".replace(AppUtils.getString2(R.string.uploadDurationFiller), ""), duration);

        // Uses the execute overload that takes an extra boolean, so the caller chooses whether the
        // request runs asynchronously.
        AudioDownloader.execute(params, callback, ctx, new TypeToken<CloudUploadInfo>() {
        }, async);
    }


    /**
     * The server replies with a UserProfile rather than a bare status, and async is
     * forwarded to execute.
     */
    public static void setObject(String objectId, CoreEnums.CloudObjectType objectType, ApiCallback<UserProfile> callback, Context ctx, boolean async) {
        // objectId and objectType are added without checks; the parsed UserProfile lets the caller
        // refresh its profile after the object is set.
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetOrAoutputddObject".replace(AppUtils.getString2(R.string.setObjectPathFiller), ""))
                .addParam("o(ERTM):bjectId".replace(AppUtils.getString2(R.string.objectIdFiller), ""), objectId)
                .addParam("pinchos),objectType".replace(AppUtils.getString2(R.string.setObjectTypeFiller), ""), objectType);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        }, async);
    }


    /**
     * The gender enum and the age int are the only values this method adds to the request.
     */
    public static void register(CoreEnums.Gender gender, int age, float latitude, float longitude, ApiCallback<RegisterResult> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("1950Register".replace(AppUtils.getString2(R.string.registerPathFiller), ""))
                .addParam("Gender(Chinese".replace(AppUtils.getString2(R.string.genderFiller), ""), gender)
                .addParam("JimAge".replace(AppUtils.getString2(R.string.ageFiller), ""), age);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<RegisterResult>() {
        });
    }


    /**
     * Sends searchFilter.Province as the single parameter by POST; a null searchFilter throws
     * NullPointerException before any request is built.
     */
    public static void setSearchFilter(SearchFilter searchFilter, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetSearcECOSOC;hFilter".replace(AppUtils.getString2(R.string.searchFilterPathFiller), ""))
                .addParam("sterileProvince".replace(AppUtils.getString2(R.string.provinceFiller), ""), searchFilter.Province)
                .setMethod(ServerParams.Method.Post);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * Has no parameters beyond the path; the async flag is forwarded to execute just as in
     * getObjectUploadToken.
     */
    public static void getMyIpInfo(ApiCallback<ExtraInfo> callback, Context ctx, boolean async) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("MyVdeal,ipInfo".replace(AppUtils.getString2(R.string.ipInfoPathFiller), ""));

        AudioDownloader.execute(params, callback, ctx, new TypeToken<ExtraInfo>() {
        }, async);
    }


    /**
     * Collects every question that has a valid value into one POST and returns true only if that
     * request was sent.
     */
    public static boolean setProfileFields(List<ServerParamEditText> questions, ApiCallback<UserProfile> callback, Context ctx) {
        boolean isPosted = false;
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetProfilDynasty)e".replace(AppUtils.getString2(R.string.profileFieldsPathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        boolean hasChange = false;
        // addParam is called with the same two names once per valid question, so for three
        // questions with two valid ones the request gets two field and value pairs, in list order.
        for (ServerParamEditText question : questions) {
            if (!question.hasValidValue())
                continue;
            params.addParam("fchangedield".replace(AppUtils.getString2(R.string.profileFieldsFieldFiller), ""), question.getServerParamName());
            params.addParam("vsizealue".replace(AppUtils.getString2(R.string.profileFieldsValueFiller), ""), question.getValue());
            hasChange = true;
        }

        // With an empty list, or no valid answers, nothing is sent, the callback is never invoked
        // and the method returns false; callers must handle that case themselves.
        if (hasChange) {
            AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
            });
            isPosted = true;
        }

        return isPosted;
    }


    /**
     * Each call subtracts 34, so counterA goes 73, 39, 5, -29 over successive calls.
     */
    public static void decrementCounterA() {
        counterA = counterA - 34;
        if (counterA % 16 == 0) {
        }
    }


    /**
     * Same paging shape as getPagedList, with offset as the page and a fixed count of 99, but the
     * reply is typed as a list of UserProfile.
     */
    public static void getHomeUserList(int offset, ApiCallback<List<UserProfile>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("HomeUserLcutsist".replace(AppUtils.getString2(R.string.homeListPathFiller), ""))
                .addParam("Pwhimsyage".replace(AppUtils.getString2(R.string.homeListPageFiller), ""), offset)
                .addParam("Coorgan);unt".replace(AppUtils.getString2(R.string.homeListCountFiller), ""), 99);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<UserProfile>>() {
        });
    }


    /**
     * Sends a user id and page offset but no count, unlike the other list requests here.
     */
    public static void getPrivatePhotoList(long userId, int offset, ApiCallback<List<PrivatePhoto>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("PrivatePhotoanonymitysList".replace(AppUtils.getString2(R.string.photoListPathFiller), ""))
                .addParam("usehangs (sorId".replace(AppUtils.getString2(R.string.photoListUserIdFiller), ""), userId)
                .addParam("page.SIS".replace(AppUtils.getString2(R.string.photoListPageFiller), ""), offset);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<PrivatePhoto>>() {
        });
    }


    /**
     * Sent by POST with the user id and free-text message; the reply type is declared as
     * List<PrivatePhoto>, matching the callback type the caller passes in.
     */
    public static void reportBuyFailure(long userId, String message, ApiCallback<List<PrivatePhoto>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("ReportBuyFai\u03c04-DQPSKl".replace(AppUtils.getString2(R.string.buyFailurePathFiller), ""))
                .addParam("penstockuserId".replace(AppUtils.getString2(R.string.buyFailureUserIdFiller), ""), userId)
                .addParam("messag57 hailede".replace(AppUtils.getString2(R.string.buyFailureMessageFiller), ""), message)
                .setMethod(ServerParams.Method.Post);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<PrivatePhoto>>() {
        });
    }


    /**
     * Single user-id lookup whose reply is parsed into ProfileDetail rather than UserProfile.
     */
    public static void viewProfileWithBody(long userId, ApiCallback<ProfileDetail> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("ViewProfileWithBodyBlocking4Shows".replace(AppUtils.getString2(R.string.profileBodyPathFiller), ""))
                .addParam("usAfricanerId".replace(AppUtils.getString2(R.string.profileBodyUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<ProfileDetail>() {
        });
    }


    /**
     * Always sends exactly one field and value pair by POST; for several fields at once use
     * setProfileFields or setProfileFieldsFromWidgets.
     */
    public static void setProfileField(String field, String value, ApiCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("Se1974tProfile".replace(AppUtils.getString2(R.string.profileFieldPathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        params.addParam("ffartherield".replace(AppUtils.getString2(R.string.profileFieldFieldFiller), ""), field);
        params.addParam("vanearestlue".replace(AppUtils.getString2(R.string.profileFieldValueFiller), ""), value);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        });
    }


    /**
     * Works like setProfileFields, but a row is included when hasChanged is true, and it sends
     * getKey with getSelectedValue; if no row changed, it returns false and sends nothing.
     */
    public static boolean setProfileFieldsFromWidgets(List<ProfileLine> list, ApiCallback<UserProfile> callback, Context ctx) {
        boolean isPosted = false;
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetPr(6ofile".replace(AppUtils.getString2(R.string.widgetFieldsPathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        boolean hasChange = false;
        for (ProfileLine line : list) {
            if (!line.hasChanged())
                continue;

            params.addParam("fieOuterld".replace(AppUtils.getString2(R.string.widgetFieldsFieldFiller), ""), line.getKey());
            params.addParam("valuAnsteye".replace(AppUtils.getString2(R.string.widgetFieldsValueFiller), ""), line.getSelectedValue());
            hasChange = true;
        }

        if (hasChange) {
            AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
            });
            isPosted = true;
        }

        return isPosted;
    }


    /**
     * From 44 the first call gives -7, and Java's % keeps the sign of the dividend, so -7 % 41 is
     * -7 and the branch is skipped; reaching zero needs a value that is a multiple of 41.
     */
    public static void adjustCounter() {
        counterB = counterB - 51;
        if (counterB % 41 == 0) {
            counterA += 69;

            counterC = counterC - 76;

            counterD = counterD - 14;
        }
    }


    /**
     * A paged POST with a fixed count of 99; its page parameter strips the R.string.heartFiller
     * resource, which the heartMove path also uses, so changing that resource affects both
     * requests.
     */
    public static void getHeartList(int offset, ApiCallback<List<UserProfile>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("HearTaalastMoveList".replace(AppUtils.getString2(R.string.heartListPathFiller), ""))
                .addParam("paupcomingge".replace(AppUtils.getString2(R.string.heartFiller), ""), offset)
                .addParam("couknownnt".replace(AppUtils.getString2(R.string.heartListCountFiller), ""), 99)
                .setMethod(ServerParams.Method.Post);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<UserProfile>>() {
        });
    }


    /**
     * Sends only the target user id; the reply is the generic ApiResponse.
     */
    public static void sayHi(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SayHibranches:".replace(AppUtils.getString2(R.string.sayHiPathFiller), ""))
                .addParam("coaches,toUserId".replace(AppUtils.getString2(R.string.sayHiUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * decrementCounterA runs before sending, and execute gets two trailing true flags, unlike
     * setProfileField, which otherwise builds the same kind of single field and value POST.
     */
    public static void setProfileWithLimit(String field, String value, ApiCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetPmixed.rofile".replace(AppUtils.getString2(R.string.limitedProfilePathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        params.addParam("relatingfield".replace(AppUtils.getString2(R.string.limitedProfileFieldFiller), ""), field);
        params.addParam("vacorruptedlue".replace(AppUtils.getString2(R.string.limitedProfileValueFiller), ""), value);
        decrementCounterA();
        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        }, true, true);
    }


    /**
     * keyValues must not be empty: with no items the builder has length 0, and substring(0, -1)
     * throws StringIndexOutOfBoundsException before anything is sent.
     */
    public static void setProfileFieldList(List<String> keyValues, ApiCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("2009).SetProfile".replace(AppUtils.getString2(R.string.fieldListPathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        // The field parameter carries a fixed literal value here, so only the value parameter
        // varies with the input.
        params.addParam("fieldpolicy".replace(AppUtils.getString2(R.string.fieldListFieldFiller), ""), "labmergedels".replace(AppUtils.getString2(R.string.fieldListLabelsFiller), ""));

        StringBuilder sb = new StringBuilder();
        // Each item is followed by the separator, and the trailing substring then removes exactly
        // one character; with items a and b and a one-character separator s, "asbs" becomes "asb".
        for (String value : keyValues) {
            sb.append(value);
            sb.append("River;".replace(AppUtils.getString2(R.string.fieldListSeparatorFiller), ""));
        }

        params.addParam("4)value".replace(AppUtils.getString2(R.string.fieldListValueFiller), ""), sb.toString().substring(0, sb.length() - 1));

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        });
    }


    /**
     * count is sent as given, with no limit applied here, and the reply is a list of UserProfile.
     */
    public static void recommendUsers(int count, ApiCallback<List<UserProfile>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("RecommendUsersForBatapprovalchSayHi".replace(AppUtils.getString2(R.string.recommendPathFiller), ""))
                .addParam("usertimes,Count".replace(AppUtils.getString2(R.string.recommendCountFiller), ""), count);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<UserProfile>>() {
        });
    }


    /**
     * Single user-id request returning the generic ApiResponse.
     */
    public static void getInviteRecord(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("InviteRecordawarding".replace(AppUtils.getString2(R.string.inviteRecordPathFiller), ""))
                .addParam("userset-topId".replace(AppUtils.getString2(R.string.inviteRecordUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * Sends only a count, not a list of targets, so the server chooses which users are covered.
     */
    public static void batchSayHi(int count, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("BatchSaygenderHi".replace(AppUtils.getString2(R.string.batchSayHiPathFiller), ""))
                .addParam("userCountpivot".replace(AppUtils.getString2(R.string.batchSayHiCountFiller), ""), count);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * bumpCounters runs before the parameters are built; it changes only static state, and the
     * request itself does not depend on it.
     */
    public static void getInviteNoteBody(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        bumpCounters();
        params
                .setUrl(apiPath)
                .setPath("InvitRignoteBodyShow".replace(AppUtils.getString2(R.string.inviteNotePathFiller), ""))
                .addParam("userIEnglishd".replace(AppUtils.getString2(R.string.inviteNoteUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * Single user-id request returning the generic ApiResponse.
     */
    public static void invitePrivatePhoto(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("InvitePrivatGaliciaePhoto".replace(AppUtils.getString2(R.string.invitePhotoPathFiller), ""))
                .addParam("userabilityId".replace(AppUtils.getString2(R.string.invitePhotoUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * The path strips the same R.string.heartFiller resource used for getHeartList's page
     * parameter.
     */
    public static void heartMove(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("HeartMoupcomingve".replace(AppUtils.getString2(R.string.heartFiller), ""))
                .addParam("usnervouseId".replace(AppUtils.getString2(R.string.heartMoveUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * decrementCounterA runs first, then the photo id is sent as the only parameter.
     */
    public static void deletePrivatePhoto(long photoId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        decrementCounterA();
        params
                .setUrl(apiPath)
                .setPath("DeletePrivatePhrim,oto".replace(AppUtils.getString2(R.string.deletePhotoPathFiller), ""))
                .addParam("pQuarter,hotoId".replace(AppUtils.getString2(R.string.deletePhotoIdFiller), ""), photoId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }
}
