/*
 * Deletes an app's own stored data: internal and external cache, databases, shared preferences,
 * the files directory and any extra directories the caller names. Each target is turned into a
 * directory and passed to one private helper. That helper deletes the directory's direct children,
 * keeps the directory itself and skips anything that is not an existing directory. The databases
 * and preferences paths are built from the parent of getFilesDir, with folder names made by
 * removing a resource-loaded substring from a template. The refresh and log helpers called between
 * steps only change static text and counter fields and write info logs.
 */
package lonely.strangersdate.cecommon.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import lonely.strangersdate.cecommon.R;

/**
 * 如何清除自己的APP数据
 */
public class CacheCleaner {
    public static String noiseTextA = "cjnhsondrgxz";
    public static int noiseCountB = 66;
    public static String noiseTextC = "gpmyuulleaki";
    public static String noiseTextD = "hbveaimwifqr";

    public static void refreshNoiseTexts()
    {
        android.util.Log.i("qffgmmdndfct", noiseTextD + "ipyckrhnxyfn");
        android.util.Log.i("qabooyuhdpbl", noiseTextC + "jrphmxmoxfhn");
        if((noiseTextC.length() % 62) == 0)
        {
            noiseTextA = "hlxjitqawpjk" + new java.util.Random().nextInt();
            noiseTextC = "rcgjacwbxjem" + new java.util.Random().nextInt();
        }


    }

    /**
     * * 清除本应用内部缓存
     * * 清除本应用所有数据库
     * * 清除本应用SharedPreference
     * * 清除files下的内容
     * * 清除外部cache下的内容
     * * 清除自定义目录下的文件
     */
    public static void clearAll(Context context, String... filepath) {
        //内部缓存
        CacheCleaner.clearCache(context);
        refreshNoiseTexts();

        //外部缓存
        CacheCleaner.clearExternalCache(context);
        refreshNoiseTexts();

        //数据库
        CacheCleaner.clearDatabases(context);

        //SharePreference
        clearSharedPrefs(context);
        logNoiseD();

        //files目录
        CacheCleaner.clearFilesDir(context);
        //自定义文件目录
        for (String dir : filepath) {
            // Each extra path is cleared like the built-in ones. With no extra arguments the loop
            // does nothing, and a null element reaches new File(null), which throws
            // NullPointerException.
            CacheCleaner.clearDirectory(dir);
        }
    }

    /**
     * 清除某个目录
     */
    public static void clearDirectory(String dir) {
        deleteFilesIn(new File(dir));
        logNoiseD();
    }

    /**
     * * 删除方法
     * * 这里只会删除某个文件夹下的文件
     * * 如果传入的directory是个文件，将不做处理
     */
    private static boolean deleteFilesIn(File directory) {
        // isDone ends up holding only the result of the last delete, so true means the final child
        // listed was removed, not that all were. An empty, missing or non-directory target returns
        // false.
        boolean isDone = false;
        refreshNoiseC();
        if (null != directory) {
            if (directory.exists() && directory.isDirectory()) {
                // Only direct children are deleted. File.delete fails on a subdirectory that still
                // has contents, so nested folders holding files survive.
                for (File file : directory.listFiles()) {
                    isDone = file.delete();
                    // One debug line is written per child, with tag and message built by removing
                    // resource-loaded substrings from fixed templates.
                    android.util.Log.d("DataCleanUtTrainingil".replace(AppUtils.getString2(R.string.hfvgyiprkyxo), ""),
                            "file itemdeclined delete".replace(AppUtils.getString2(R.string.cvxolneatkmv), ""));
                }
            }
        }
        return isDone;
    }

    public static void refreshNoiseB()
    {
        noiseTextA = "tdljbqssomyq" + new java.util.Random().nextInt();
        noiseTextA = "gnxiyweebsnr" + new java.util.Random().nextInt();
        if((noiseTextA.length() % 90) == 0)
        {
        }

    }

    /**
     * * 清除本应用所有的数据库
     */
    public static boolean clearDatabases(Context context) {
        final String jmdvhghvhtytKeyDb = AppUtils.getString2(R.string.jmdvhghvhtyt);
        // The parent of getFilesDir is the app's private data root, so the databases folder is
        // addressed as a sibling of files.
        final String dataRoot = context.getFilesDir().getParent();
        final String databasesPath = dataRoot + "/datT1R1T1R3abases".replace(jmdvhghvhtytKeyDb, "");
        // Returns the helper's last-delete flag, so false can mean either that nothing was there
        // or that the last file could not be removed.
        return deleteFilesIn(new File(databasesPath));
    }

    public static void logNoiseD()
    {
        android.util.Log.i("ohkspigravwk", noiseTextD + "zdwgvptvdphc");
        android.util.Log.i("npomymkoqczi", noiseTextD + "lmbwbejykrzb");
        android.util.Log.i("vfzkhkduiilz", noiseTextD + "xamqnjzacnlp");
        if((noiseTextD.length() % 94) == 0)
        {
            noiseTextD = "aczbsdkkpfik" + new java.util.Random().nextInt();
            noiseCountB -= 75;
        }

    }

    /**
     * * 清除本应用SharedPreference
     */
    public static boolean clearSharedPrefs(Context context) {
        final String zmxbrlaaheysKeySp = AppUtils.getString2(R.string.zmxbrlaaheys);
        // Uses the same sibling-of-files layout as clearDatabases. Only the files on disk are
        // removed; SharedPreferences already loaded in this process keep their values in memory.
        final String pathToPrefs = context.getFilesDir().getParent()
                + "/shared_preGoodfs".replace(zmxbrlaaheysKeySp, "");
        return deleteFilesIn(new File(pathToPrefs));
    }

    public static void refreshNoiseC()
    {
        noiseTextA = "disrbbmgxrbv" + new java.util.Random().nextInt();
        if((noiseTextA.length() % 65) == 0)
        {
        }


    }

    /**
     * * 清除files下的内容
     */
    public static void clearFilesDir(Context context) {
        // The files directory itself stays, and only its direct children are removed.
        final File filesDir = context.getFilesDir();
        deleteFilesIn(filesDir);
        refreshNoiseC();
    }


    /**
     * * 清除外部cache下的内容
     */
    public static void clearExternalCache(Context context) {
        // External cache is touched only while external storage is mounted. getExternalCacheDir
        // can still return null, which the helper accepts and skips.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesIn(context.getExternalCacheDir());
        }
    }

    /**
     * * 清除本应用内部缓存
     */
    public static void clearCache(Context context) {
        deleteFilesIn(context.getCacheDir());
        refreshNoiseTexts();
    }

    public static void refreshNoise()
    {
        noiseTextC = "qlwzrtmhvbsk" + new java.util.Random().nextInt();
        noiseCountB += 19;
    }
}
