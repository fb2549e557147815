package lonely.strangersdate.cecommon.server;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import lonely.strangersdate.cecommon.AppResources;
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

/**
 * Each method builds one ServerParams request against apiPath, hands it to AudioDownloader.execute
 * and returns at once; the result arrives only through the callback. apiPath is resolved once when
 * the class loads, so a later change to its filler resource does not affect it.
 */
public class UserApi {
    /**
     * These counters are shared static state with no locking. Some request methods change them as
     * a side effect, but nothing in this class reads them to build a request.
     */
    public static int counterA = 73;
    public static int counterB = 44;
    public static int counterC = 99;
    private static int counterD = 52;
    private static int counterE = 27;
    // Every request string carries filler text that is stripped before use.
    private static final String apiPath = "are:LowUserV2".replace(AppUtils.isBlank(AppResources.StringKeys.userApiBaseFiller), "");



    /**
     * Adds 171 to counterE per call. From 27 it becomes 198, and 198 % 21 is 9, so counterD keeps
     * 52 on the first call.
     */
    public static void bumpCounters() {
        counterE = counterE + 78;
        counterE = counterE + 93;
        if (counterE % 21 == 0) {
            counterD = counterD + 62;
        }
    }


    /**
     * Requests one page for the given offset. The second parameter is always 99, whatever the
     * offset.
     */
    public static void getPagedList(int offset, ApiCallback<List<Object>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("HoThierryme".replace(AppUtils.isBlank(AppResources.StringKeys.pagedListPathFiller), ""))
                .addParam("pagefibrous".replace(AppUtils.isBlank(AppResources.StringKeys.pagedListPageFiller), ""), offset)
                .addParam("coEarlyunt".replace(AppUtils.isBlank(AppResources.StringKeys.pagedListCountFiller), ""), 99);

        // The empty braces create an anonymous TypeToken subclass so Gson can read the generic
        // response type at runtime; without them the type argument is erased.
        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<Object>>() {
        });
    }


    /**
     * The key for userId uses idParamFiller, which BillingApi.getOrderDeadline also uses, so
     * editing that resource changes both requests.
     */
    public static void getUserRecord(long userId, int type, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("Discl5\u201310 70those".replace(AppUtils.isBlank(AppResources.StringKeys.userRecordPathFiller), ""))
                .addParam("userIhoopsd".replace(AppUtils.isBlank(AppResources.StringKeys.idParamFiller), ""), userId)
                .addParam("reasoskulls.nId".replace(AppUtils.isBlank(AppResources.StringKeys.userRecordTypeFiller), ""), type);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    public static void verifyPassword(long userId, String password, ApiCallback<PasswordCheckResult> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("LogiSAFER+n2".replace(AppUtils.isBlank(AppResources.StringKeys.verifyPasswordPathFiller), ""))
                .addParam("IdPortable".replace(AppUtils.isBlank(AppResources.StringKeys.verifyPasswordIdFiller), ""), userId)
                .addParam("Passout,word".replace(AppUtils.isBlank(AppResources.StringKeys.verifyPasswordValueFiller), ""), password);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<PasswordCheckResult>() {
        });
    }


    public static void getUserProfile(long userId, ApiCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("VifunctionewProfile".replace(AppUtils.isBlank(AppResources.StringKeys.userProfilePathFiller), ""))
                .addParam("useracquiredId".replace(AppUtils.isBlank(AppResources.StringKeys.userProfileIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        });
    }


    /**
     * Both passwords are sent as given; no comparison, emptiness or null check happens here.
     */
    public static void changePassword(String oldPassword, String newPassword, ApiCallback<ResponseData> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params.setUrl(apiPath)
                .setPath("ModifyP365assword".replace(AppUtils.isBlank(AppResources.StringKeys.changePasswordPathFiller), ""))
                .addParam("oldPasswfatefulord".replace(AppUtils.isBlank(AppResources.StringKeys.oldPasswordFiller), ""), oldPassword)
                .addParam("newPasswnumberord".replace(AppUtils.isBlank(AppResources.StringKeys.newPasswordFiller), ""), newPassword);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<ResponseData>() {
        });
    }


    /**
     * showProgress is forwarded to execute. contentMD5, objectType, userId and duration are sent
     * unchecked.
     */
    public static void getObjectUploadToken(String contentMD5, CoreEnums.CloudObjectType objectType, long userId, int duration, ApiCallback<CloudUploadInfo> callback, Context ctx, boolean showProgress) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("GetObjectUploadTokTerryen".replace(AppUtils.isBlank(AppResources.StringKeys.uploadTokenPathFiller), ""))
                .addParam("contentM19967D5".replace(AppUtils.isBlank(AppResources.StringKeys.contentMd5Filler), ""), contentMD5)
                .addParam("WBG (\u200a3objectType".replace(AppUtils.isBlank(AppResources.StringKeys.uploadObjectTypeFiller), ""), objectType)
                .addParam("totheyUserId".replace(AppUtils.isBlank(AppResources.StringKeys.uploadUserIdFiller), ""), userId)
                .addParam("Lakers,duration".replace(AppUtils.isBlank(AppResources.StringKeys.uploadDurationFiller), ""), duration);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<CloudUploadInfo>() {
        }, showProgress);
    }


    /**
     * The server replies with a UserProfile rather than a bare status, and showProgress is
     * forwarded to execute.
     */
    public static void setObject(String objectId, CoreEnums.CloudObjectType objectType, ApiCallback<UserProfile> callback, Context ctx, boolean showProgress) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetOrAoutputddObject".replace(AppUtils.isBlank(AppResources.StringKeys.setObjectPathFiller), ""))
                .addParam("o(ERTM):bjectId".replace(AppUtils.isBlank(AppResources.StringKeys.objectIdFiller), ""), objectId)
                .addParam("pinchos),objectType".replace(AppUtils.isBlank(AppResources.StringKeys.setObjectTypeFiller), ""), objectType);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        }, showProgress);
    }


    public static void register(CoreEnums.Gender gender, int age, float latitude, float longitude, ApiCallback<RegisterResult> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("1950Register".replace(AppUtils.isBlank(AppResources.StringKeys.registerPathFiller), ""))
                .addParam("Gender(Chinese".replace(AppUtils.isBlank(AppResources.StringKeys.genderFiller), ""), gender)
                .addParam("JimAge".replace(AppUtils.isBlank(AppResources.StringKeys.ageFiller), ""), age);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<RegisterResult>() {
        });
    }


    /**
     * Only searchFilter.Province is sent, as a Post request. A null searchFilter throws
     * NullPointerException before any request starts.
     */
    public static void setSearchFilter(SearchFilter searchFilter, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetSearcECOSOC;hFilter".replace(AppUtils.isBlank(AppResources.StringKeys.searchFilterPathFiller), ""))
                .addParam("sterileProvince".replace(AppUtils.isBlank(AppResources.StringKeys.provinceFiller), ""), searchFilter.Province)
                .setMethod(ServerParams.Method.Post);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    public static void getMyIpInfo(ApiCallback<ExtraInfo> callback, Context ctx, boolean showProgress) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("MyVdeal,ipInfo".replace(AppUtils.isBlank(AppResources.StringKeys.ipInfoPathFiller), ""));

        AudioDownloader.execute(params, callback, ctx, new TypeToken<ExtraInfo>() {
        }, showProgress);
    }


    /**
     * Sends every question that holds a valid value in one Post request. Questions without a valid
     * value are skipped silently.
     */
    public static boolean setProfileFields(List<ServerParamEditText> questions, ApiCallback<UserProfile> callback, Context ctx) {
        boolean isPosted = false;
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetProfilDynasty)e".replace(AppUtils.isBlank(AppResources.StringKeys.profileFieldsPathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        boolean hasChange = false;
        // The field and value keys are added again for each valid question, so one request carries
        // several pairs in list order. A null list throws here.
        for (ServerParamEditText question : questions) {
            if (!question.hasValidValue())
                continue;
            params.addParam("fchangedield".replace(AppUtils.isBlank(AppResources.StringKeys.profileFieldsFieldFiller), ""), question.getServerParamName());
            params.addParam("vsizealue".replace(AppUtils.isBlank(AppResources.StringKeys.profileFieldsValueFiller), ""), question.getValue());
            hasChange = true;
        }

        // When no question is valid, nothing is sent and the callback is never called.
        if (hasChange) {
            AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
            });
            isPosted = true;
        }

        // True only means a request was started, not that the server accepted it.
        return isPosted;
    }


    /**
     * Lowers counterA by 34 per call: from 73 it goes to 39, then 5, then -29.
     */
    public static void decrementCounterA() {
        counterA = counterA - 34;
        if (counterA % 16 == 0) {
        }
    }


    /**
     * Uses the same paging shape as getPagedList, including the fixed 99, but the result is typed
     * as a list of UserProfile.
     */
    public static void getHomeUserList(int offset, ApiCallback<List<UserProfile>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("HomeUserLcutsist".replace(AppUtils.isBlank(AppResources.StringKeys.homeListPathFiller), ""))
                .addParam("Pwhimsyage".replace(AppUtils.isBlank(AppResources.StringKeys.homeListPageFiller), ""), offset)
                .addParam("Coorgan);unt".replace(AppUtils.isBlank(AppResources.StringKeys.homeListCountFiller), ""), 99);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<UserProfile>>() {
        });
    }


    /**
     * Unlike the other paged lists, no fixed 99 is sent here; only userId and offset go out.
     */
    public static void getPrivatePhotoList(long userId, int offset, ApiCallback<List<PrivatePhoto>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("PrivatePhotoanonymitysList".replace(AppUtils.isBlank(AppResources.StringKeys.photoListPathFiller), ""))
                .addParam("usehangs (sorId".replace(AppUtils.isBlank(AppResources.StringKeys.photoListUserIdFiller), ""), userId)
                .addParam("page.SIS".replace(AppUtils.isBlank(AppResources.StringKeys.photoListPageFiller), ""), offset);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<PrivatePhoto>>() {
        });
    }


    public static void reportBuyFailure(long userId, String message, ApiCallback<List<PrivatePhoto>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("ReportBuyFai\u03c04-DQPSKl".replace(AppUtils.isBlank(AppResources.StringKeys.buyFailurePathFiller), ""))
                .addParam("penstockuserId".replace(AppUtils.isBlank(AppResources.StringKeys.buyFailureUserIdFiller), ""), userId)
                .addParam("messag57 hailede".replace(AppUtils.isBlank(AppResources.StringKeys.buyFailureMessageFiller), ""), message)
                .setMethod(ServerParams.Method.Post);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<PrivatePhoto>>() {
        });
    }


    public static void viewProfileWithBody(long userId, ApiCallback<ProfileDetail> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("ViewProfileWithBodyBlocking4Shows".replace(AppUtils.isBlank(AppResources.StringKeys.profileBodyPathFiller), ""))
                .addParam("usAfricanerId".replace(AppUtils.isBlank(AppResources.StringKeys.profileBodyUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<ProfileDetail>() {
        });
    }


    /**
     * Always sends exactly one field and value pair. setProfileFields, by contrast, may send
     * several pairs or none.
     */
    public static void setProfileField(String field, String value, ApiCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("Se1974tProfile".replace(AppUtils.isBlank(AppResources.StringKeys.profileFieldPathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        params.addParam("ffartherield".replace(AppUtils.isBlank(AppResources.StringKeys.profileFieldFieldFiller), ""), field);
        params.addParam("vanearestlue".replace(AppUtils.isBlank(AppResources.StringKeys.profileFieldValueFiller), ""), value);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        });
    }


    /**
     * Only lines whose hasChanged() is true are sent, as repeated field and value pairs in list
     * order. It returns false and sends nothing when no line changed.
     */
    public static boolean setProfileFieldsFromWidgets(List<ProfileLine> list, ApiCallback<UserProfile> callback, Context ctx) {
        boolean isPosted = false;
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetPr(6ofile".replace(AppUtils.isBlank(AppResources.StringKeys.widgetFieldsPathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        boolean hasChange = false;
        for (ProfileLine line : list) {
            if (!line.hasChanged())
                continue;

            params.addParam("fieOuterld".replace(AppUtils.isBlank(AppResources.StringKeys.widgetFieldsFieldFiller), ""), line.getKey());
            params.addParam("valuAnsteye".replace(AppUtils.isBlank(AppResources.StringKeys.widgetFieldsValueFiller), ""), line.getSelectedValue());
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
     * Subtracts 51 per call, so 44 becomes -7 and then -58. Java % keeps the sign, so -7 % 41 is
     * -7; only exact multiples of 41, negative ones included, move the other three counters.
     */
    public static void adjustCounterB() {
        counterB = counterB - 51;
        if (counterB % 41 == 0) {
            counterA += 69;

            counterC = counterC - 76;

            counterD = counterD - 14;
        }
    }


    /**
     * Unlike the other paged lists, this one is sent as Post. Its page key shares the heartFiller
     * resource with the path in heartMove, so editing that resource affects both.
     */
    public static void getHeartList(int offset, ApiCallback<List<UserProfile>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("HearTaalastMoveList".replace(AppUtils.isBlank(AppResources.StringKeys.heartListPathFiller), ""))
                .addParam("paupcomingge".replace(AppUtils.isBlank(AppResources.StringKeys.heartFiller), ""), offset)
                .addParam("couknownnt".replace(AppUtils.isBlank(AppResources.StringKeys.heartListCountFiller), ""), 99)
                .setMethod(ServerParams.Method.Post);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<UserProfile>>() {
        });
    }


    public static void sayHi(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SayHibranches:".replace(AppUtils.isBlank(AppResources.StringKeys.sayHiPathFiller), ""))
                .addParam("coaches,toUserId".replace(AppUtils.isBlank(AppResources.StringKeys.sayHiUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * Passes two extra true flags to execute that setProfileField does not. decrementCounterA runs
     * first but leaves the request untouched.
     */
    public static void setProfileWithLimit(String field, String value, ApiCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("SetPmixed.rofile".replace(AppUtils.isBlank(AppResources.StringKeys.limitedProfilePathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        params.addParam("relatingfield".replace(AppUtils.isBlank(AppResources.StringKeys.limitedProfileFieldFiller), ""), field);
        params.addParam("vacorruptedlue".replace(AppUtils.isBlank(AppResources.StringKeys.limitedProfileValueFiller), ""), value);
        decrementCounterA();
        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        }, true, true);
    }


    /**
     * keyValues must hold at least one entry. Each value is followed by the separator text, and
     * the last character of the joined text is then removed.
     */
    public static void setProfileFieldList(List<String> keyValues, ApiCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("2009).SetProfile".replace(AppUtils.isBlank(AppResources.StringKeys.fieldListPathFiller), ""))
                .setMethod(ServerParams.Method.Post);

        // The field key always carries the same fixed text; only the value changes with keyValues.
        params.addParam("fieldpolicy".replace(AppUtils.isBlank(AppResources.StringKeys.fieldListFieldFiller), ""), "labmergedels".replace(AppUtils.isBlank(AppResources.StringKeys.fieldListLabelsFiller), ""));

        StringBuilder sb = new StringBuilder();
        for (String value : keyValues) {
            sb.append(value);
            sb.append("River;".replace(AppUtils.isBlank(AppResources.StringKeys.fieldListSeparatorFiller), ""));
        }

        // With an empty list, sb is empty, so the end index is -1 and substring throws
        // StringIndexOutOfBoundsException before any request is made.
        params.addParam("4)value".replace(AppUtils.isBlank(AppResources.StringKeys.fieldListValueFiller), ""), sb.toString().substring(0, sb.length() - 1));

        AudioDownloader.execute(params, callback, ctx, new TypeToken<UserProfile>() {
        });
    }


    /**
     * count is sent as given, with no range check here.
     */
    public static void recommendUsers(int count, ApiCallback<List<UserProfile>> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("RecommendUsersForBatapprovalchSayHi".replace(AppUtils.isBlank(AppResources.StringKeys.recommendPathFiller), ""))
                .addParam("usertimes,Count".replace(AppUtils.isBlank(AppResources.StringKeys.recommendCountFiller), ""), count);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<List<UserProfile>>() {
        });
    }


    public static void getInviteRecord(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("InviteRecordawarding".replace(AppUtils.isBlank(AppResources.StringKeys.inviteRecordPathFiller), ""))
                .addParam("userset-topId".replace(AppUtils.isBlank(AppResources.StringKeys.inviteRecordUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    public static void batchSayHi(int count, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("BatchSaygenderHi".replace(AppUtils.isBlank(AppResources.StringKeys.batchSayHiPathFiller), ""))
                .addParam("userCountpivot".replace(AppUtils.isBlank(AppResources.StringKeys.batchSayHiCountFiller), ""), count);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * bumpCounters only changes static counters and has no effect on the request.
     */
    public static void getInviteNoteBody(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        bumpCounters();
        params
                .setUrl(apiPath)
                .setPath("InvitRignoteBodyShow".replace(AppUtils.isBlank(AppResources.StringKeys.inviteNotePathFiller), ""))
                .addParam("userIEnglishd".replace(AppUtils.isBlank(AppResources.StringKeys.inviteNoteUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    public static void invitePrivatePhoto(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("InvitePrivatGaliciaePhoto".replace(AppUtils.isBlank(AppResources.StringKeys.invitePhotoPathFiller), ""))
                .addParam("userabilityId".replace(AppUtils.isBlank(AppResources.StringKeys.invitePhotoUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * The path uses heartFiller, the same resource as the page key in getHeartList.
     */
    public static void heartMove(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        params
                .setUrl(apiPath)
                .setPath("HeartMoupcomingve".replace(AppUtils.isBlank(AppResources.StringKeys.heartFiller), ""))
                .addParam("usnervouseId".replace(AppUtils.isBlank(AppResources.StringKeys.heartMoveUserIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }


    /**
     * decrementCounterA changes only counterA; the request is built the same way without it.
     */
    public static void deletePrivatePhoto(long userId, ApiCallback<AudioDownloader.ApiResponse> callback, Context ctx) {
        ServerParams params = new ServerParams();
        decrementCounterA();
        params
                .setUrl(apiPath)
                .setPath("DeletePrivatePhrim,oto".replace(AppUtils.isBlank(AppResources.StringKeys.deletePhotoPathFiller), ""))
                .addParam("pQuarter,hotoId".replace(AppUtils.isBlank(AppResources.StringKeys.deletePhotoIdFiller), ""), userId);

        AudioDownloader.execute(params, callback, ctx, new TypeToken<AudioDownloader.ApiResponse>() {
        });
    }
}
