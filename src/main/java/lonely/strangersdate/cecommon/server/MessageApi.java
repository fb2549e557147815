/*
 * Builds and sends the chat service's requests, one static method per endpoint. Each method fills
 * a new ServerParams with the shared service base from apiPath, an endpoint path and any named
 * parameters. It then passes that object to AudioDownloader.execute along with the caller's
 * ApiCallback, the Context and a Gson TypeToken that names the response type. The class also keeps
 * public and private static counters and a session tag. replyMsgClick advances these through
 * advanceCycle, and rotateSessionTag changes them in its own cycle.
 */
package lonely.strangersdate.cecommon.server;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

import lonely.strangersdate.cecommon.data.AlertInfo;
import lonely.strangersdate.cecommon.data.ChatMessage2;
import lonely.strangersdate.cecommon.data.ChatUserInfo;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.QuestionConfig;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class MessageApi {

    // Service name; the filler token looked up from the key is stripped out
    private static final String apiPath = "Messagchange,eV2"
            .replace(AppUtils.getString2(R.string.ycnvdqnjtbcs), "");

    public static void updateQuestionLibrary(int version, ApiCallback<QuestionConfig> cb, Context context) {
        ServerParams sp = new ServerParams();
        // Each path and parameter name is its literal with every occurrence of a string resource
        // removed by String.replace. A literal that does not contain the resource text is used
        // unchanged.
        sp.setUrl(apiPath).setPath("UpdatBookseQuestionsLibrary".replace(AppUtils.getString2(R.string.fltgjsmfyldy), "")).
                addParam("vevening’sersion".replace(AppUtils.getString2(R.string.hdnjluaorkso), ""), version);
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can build a
        // QuestionConfig from the response.
        AudioDownloader.execute(sp, cb, context, new TypeToken<QuestionConfig>() {
        });
    }

    /**
     * The whole id list goes out as one parameter value, and the reply is read as a list of
     * UserProfile.
     */
    public static void getChatMemberInfos(List<Long> userIds, ApiCallback<List<UserProfile>> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setUrl(apiPath).setPath("Geschool,tChatMemberInfo".replace(AppUtils.getString2(R.string.ghcgndjmbiql), "")).
                addParam("decidedlyid".replace(AppUtils.getString2(R.string.nrluftqrdyrk), ""), userIds);
        AudioDownloader.execute(sp, callback, context, new TypeToken<List<UserProfile>>() {
        });
    }

    /**
     * Same request shape as getChatMemberInfos, but it hits another endpoint and reads the reply
     * as ChatUserInfo entries.
     */
    public static void getChatUserInfos(List<Long> userIds, ApiCallback<List<ChatUserInfo>> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setUrl(apiPath).setPath("GetChatUserInfobasebands".replace(AppUtils.getString2(R.string.vwniasqhvirx), "")).
                addParam("idRignot".replace(AppUtils.getString2(R.string.wrrgpihimvuz), ""), userIds);
        AudioDownloader.execute(sp, callback, context, new TypeToken<List<ChatUserInfo>>() {
        });
    }

    /**
     * Sends three parameters: the recipient id, the content text and the contentType enum value.
     */
    public static void sendDirectMessage(long toUserId, String content, CoreEnums.MessageContentType contentType, ApiCallback<ChatMessage2> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setUrl(apiPath).setPath("HaraldSend".replace(AppUtils.getString2(R.string.bzohxntbslja), "")).
                addParam("toUserI4.6d".replace(AppUtils.getString2(R.string.mdlcshtnwvxq), ""), toUserId).
                addParam("contenconsumert".replace(AppUtils.getString2(R.string.mgfactrbalar), ""), content).
                addParam("contengamestType".replace(AppUtils.getString2(R.string.uotknozzhzxu), ""), contentType);
        // Only direct messages use the two-flag overload of execute.
        AudioDownloader.execute(sp, callback, context, new TypeToken<ChatMessage2>() {
        }, true, true);
    }

    /**
     * Takes the same inputs as sendDirectMessage but uses a different endpoint and the plain
     * execute overload with no flags.
     */
    public static void sendGroupMessage(long toUserId, String content, CoreEnums.MessageContentType contentType, ApiCallback<ChatMessage2> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setUrl(apiPath).setPath("Sendpatches".replace(AppUtils.getString2(R.string.khfzvcubbhmq), "")).
                addParam("tGroupoUserId".replace(AppUtils.getString2(R.string.utfqxtrspudn), ""), toUserId).
                addParam("conteushernt".replace(AppUtils.getString2(R.string.jurqvdyuzgvx), ""), content).
                addParam("contentTyplegale".replace(AppUtils.getString2(R.string.qzjtyimuieiy), ""), contentType);
        AudioDownloader.execute(sp, callback, context, new TypeToken<ChatMessage2>() {
        });
    }

    /**
     * Uses the one-flag execute overload with false, unlike the two-flag call in
     * sendDirectMessage.
     */
    public static void sendForwardMessage(long toUserId, String content, CoreEnums.MessageContentType contentType, ApiCallback<ChatMessage2> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setUrl(apiPath).setPath("Sendforward,".replace(AppUtils.getString2(R.string.itixvbxtfhbs), "")).
                addParam("toUserIdrate".replace(AppUtils.getString2(R.string.sxlnajkghwxb), ""), toUserId).
                addParam("coach'scontent".replace(AppUtils.getString2(R.string.yjnhhcfuzumk), ""), content).
                addParam("contenannouncedtType".replace(AppUtils.getString2(R.string.cesddjziteph), ""), contentType);
        AudioDownloader.execute(sp, callback, context, new TypeToken<ChatMessage2>() {
        }, false);
    }

    /**
     * afterId is sent as the single parameter, and the reply is parsed as a list of messages.
     */
    public static void getReceivedMessages(long afterId, ApiCallback<List<ChatMessage2>> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setUrl(apiPath).setPath("MyRecmorning,eived".replace(AppUtils.getString2(R.string.txwnxxtzragz), "")).
                addParam("messageIFreedAfter".replace(AppUtils.getString2(R.string.ojzkiloefeqb), ""), afterId);
        AudioDownloader.execute(sp, callback, context, new TypeToken<List<ChatMessage2>>() {
        });
    }

    /**
     * Sends no parameters, only the service base and the path.
     */
    public static void getReplyMsgAlertInfo(ApiCallback<AlertInfo> callback, Context context) {
        ServerParams sp = new ServerParams();
        sp.setUrl(apiPath).setPath("ReBall)plyMsgAlertInfo".replace(AppUtils.getString2(R.string.qwxyuunvaxra), ""));
        AudioDownloader.execute(sp, callback, context, new TypeToken<AlertInfo>() {
        });
    }

    public static void replyMsgClick(ApiCallback<AlertInfo> callback, Context context) {
        ServerParams sp = new ServerParams();
		// Runs advanceCycle before the path is set, so the shared counters change on every click
		// even if the request later fails.
		advanceCycle();
        sp.setUrl(apiPath).setPath("Reply1992–93MsgGoClick".replace(AppUtils.getString2(R.string.dvwmwxrkppph), ""));
        AudioDownloader.execute(sp, callback, context, new TypeToken<AlertInfo>() {
        });
    }


	/**
	 * Each rotateSessionTag call adds 27, and the rotation fires only at multiples of 32. Starting
	 * from 58, the 18th call reaches 544 = 17 × 32. Because 27 and 32 share no factor, it fires
	 * again every 32nd call after that.
	 */
	private static int tickCounter = 58;

	public static void rotateSessionTag() {
		tickCounter += 27;
		if (tickCounter % 32 == 0) {
			Log.i("mdfusjjzwsgb", logLabel + "bsygiculbpte");
			backoffLevel -= 29;
			// The new tag is a 12-character prefix followed by a random int, which may be
			// negative.
			sessionTag = "uhfyaqgfqejh" + new Random().nextInt();
			Log.i("xdbefnknluib", sessionTag + "tgyxoleyzgok");
		}
	}

	/**
	 * Each advanceCycle call subtracts 179, so the first call takes it from 6 to -173.
	 */
	public static int cycleState = 6;

	public static void advanceCycle() {
		cycleState -= 91;
		cycleState -= 88;
		Log.i("elvtnvmfovmn", sessionTag + "pqvmcssbnupd");
		// The starting tag has 12 characters, and 12 % 73 = 12, so the extra 89 is not subtracted.
		if (sessionTag.length() % 73 == 0) {
			cycleState -= 8;
			cycleState -= 81;
		}
	}

	/**
	 * Prepended to the log message written when rotateSessionTag fires.
	 */
	public static String logLabel = "codjgjroeuwj";
	public static String sessionTag = "bnewsnyrxmje";
	/**
	 * Changed only in rotateSessionTag, where it drops by 29 each time the rotation fires: 81 to
	 * 52 the first time.
	 */
	private static int backoffLevel = 81;
}
