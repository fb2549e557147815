/*
 * Collects the broadcast action names and extra keys the screens share, and the Universal Image
 * Loader display options used across them. Every options object caches in memory and on disk. Most
 * also carry a placeholder, built by withPlaceholder, that shows while loading, for an empty url
 * and on failure. Gender picks a male or female placeholder. optionsForCachedImage builds a fresh
 * options object on each call, whose loading image is a file already in the disk cache.
 */
package lonely.strangersdate.cecommon;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import lonely.strangersdate.cecommon.data.CoreEnums;

/**
 * Shared image display options, and the broadcast actions and extra keys the screens exchange.
 */
public class ImageOptions {
    /**
     * Broadcast actions and extras are matched by exact string value, so a renamed constant must
     * stay the same on the sending and the receiving side.
     */
    public static final String buyVipFailAction = "lonely.strangersdate.buyVipFailAction";
    public static final String buyVipSuccessAction = "lonely.strangersdate.buyVipSuccessAction";
    public static final String iabBuyProductAction = "lonely.strangersdate.iabBuyProductAction";
    public static final String searchFilterAction = "lonely.strangersdate.searchFilterAction";
    public static final String uploadHeadSuccessAction = "lonely.strangersdate.uploadHeadSuccessAction";
    public static final String editProfileSuccessAction = "lonely.strangersdate.editProfileSuccessAction";
    public static final String freeSayHiAction = "lonely.strangersdate.freeSayHiAction";
    public static final String vipSuccessLevelAction = "lonely.strangersdate.vipSuccessLevelAction";
    public static final String vipProductIdKey = "vipProductIdKey";
    public static final String sayHiUserIdKey = "sayHiUserIdKey";

    /** Cached, without placeholder. */
    public static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** Cached, with the profile placeholder while loading, for an empty url and on failure. */
    public static final DisplayImageOptions defaultOptions = withPlaceholder(R.drawable.img_profile_placeholder);
    /**
     * These names all point at the one defaultOptions object. They must stay below it, because
     * static fields initialise in text order and an alias placed above would read null.
     */
    public static final DisplayImageOptions avatarOptions = defaultOptions;
    public static final DisplayImageOptions roundAvatarOptions = defaultOptions;
    public static final DisplayImageOptions roundThumbnailOptions = defaultOptions;
    public static final DisplayImageOptions MY_AVATAR_OPTIONS = defaultOptions;
    public static final DisplayImageOptions RECEIVED_OPTIONS = defaultOptions;
    public static final DisplayImageOptions SENT_OPTIONS = defaultOptions;

    /**
     * withPlaceholder is a static method, so these initializers can call it; each call builds a
     * separate options object.
     */
    public static final DisplayImageOptions maleAvatarOptions = withPlaceholder(R.drawable.default_avatar_male);
    public static final DisplayImageOptions femaleAvatarOptions = withPlaceholder(R.drawable.default_avatar_female);

    private static DisplayImageOptions withPlaceholder(int drawableId) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(drawableId).showImageForEmptyUri(drawableId).showImageOnFail(drawableId)
                .build();
    }

    public static DisplayImageOptions optionsForGender(CoreEnums.Gender gender) {
        // Any value other than Female, null included, gets the male placeholder.
        return gender == CoreEnums.Gender.Female ? femaleAvatarOptions : maleAvatarOptions;
    }

    /**
     * Shows the image already on disk for cachedUrl (e.g. the small icon) while the image loads.
     */
    public static DisplayImageOptions optionsForCachedImage(String cachedUrl) {
        // Reads the disk-cached file of cachedUrl into a Drawable. Unlike defaultOptions, no image
        // is set here for an empty url or a failure.
        Drawable cached = Drawable.createFromPath(ImageLoader.getInstance().getDiskCache().get(cachedUrl).getPath());
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(cached).build();
    }
}
