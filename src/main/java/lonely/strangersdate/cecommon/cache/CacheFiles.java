/*
 * Maps file names and URLs to paths inside a subdirectory of the app's cache directory, and checks
 * whether a file already exists at such a path. getCachePath either rewrites a path that starts
 * with a derived prefix, or joins the cache directory with a sanitized name. isCached sends its
 * argument through getCachePath and then tests the resulting file. getCacheDir creates the
 * subdirectory when it is missing, so callers that go through it get a directory that exists
 * unless creation failed.
 */
package lonely.strangersdate.cecommon.cache;

import lonely.strangersdate.cecommon.R;
import android.util.Log;

import java.io.File;
import java.util.Random;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class CacheFiles {

    private static final String TAG = CacheFiles.class.getSimpleName();

    /**
     * 生成临时文件名称
     *
     * @return 返回临时文件名称
     */
    public static String newTempName() {
        // Called only so that the cache directory gets created; its return value is ignored. The
        // name is a literal with a resource string removed, plus a random long that may be
        // negative.
        getCacheDir();
        return "obj/bears'".replace(
                AppUtils.getString2(R.string.keyTempPrefixStrip),
                "") + new Random().nextLong();
    }

    /**
     * 将文件名中的非法字符替换为_
     *
     * @param str 输入的字符串
     * @return 返回清洗过的字符串
     */
    public static String sanitizeName(String str) {
        // Each of the five characters becomes an underscore, so different inputs can share a name:
        // "a:b" and "a/b" both give "a_b".
        return str.replace(":", "_").replace("/", "_").replace("!", "_").replace("@", "_").replace(".", "_");
    }

    public static String getCacheDir() {
        String dir = LonelyApplication.getAppContext().getCacheDir() + File.separator +
                "oJr'sbj".replace(
                        AppUtils.getString2(R.string.keyCacheDirName),
                        "");
        // mkdir creates only the last path level and its boolean result is ignored. If creation
        // fails quietly, nothing is logged and the path is still returned.
        try {
            File file = new File(dir);
            if (!file.exists()) {
                Log.i(TAG, "try tusingo make cache dir:".replace(
                        AppUtils.getString2(R.string.keyMakeDirLogText),
                        "") + dir);
                file.mkdir();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Fail to make cache dirPartially ".replace(
                    AppUtils.getString2(R.string.keyStripMarker),
                    "") + AppUtils.describeThrowable(ex));
        }
        return dir;
    }

    /**
     * 得到某个文件名称对应的本地缓存路径
     *
     * @param path 待获取地址的路径
     * @return 返回缓冲数据的路径
     */
    public static String getCachePath(String path) {
        String prefix = "filNinee://".replace(
                AppUtils.getString2(R.string.keyFilePrefix),
                "");
        // Paths with the prefix are treated as local files and only rewritten, with no sanitizing
        // and no directory creation. Any other input is flattened into a single file name under
        // the cache directory.
        if (path.startsWith(prefix)) {
            return path.replace(
                    "file://art".replace(
                            AppUtils.getString2(R.string.keyFileUrlPrefix),
                            ""),
                    "hear".replace(
                            AppUtils.getString2(R.string.keyFileReplacement),
                            ""));
        } else {
            return getCacheDir() + File.separator + sanitizeName(path);
        }
    }

    /**
     * 检查本地是否已经做了缓存
     *
     * @param fileUrl 待检查的路径
     * @return 如果本地有缓存，返回true，否则返回false
     */
    public static boolean isCached(String fileUrl) {
        // Blank input returns false here, before getCachePath would call startsWith on it.
        if (AppUtils.isBlank(fileUrl)) {
            return false;
        }

        String cachePath = getCachePath(fileUrl);
        File file = new File(cachePath);
        return file.exists();
    }
}
