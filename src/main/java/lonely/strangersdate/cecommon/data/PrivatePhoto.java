/*
 * Holds one private photo's id and URL, with a helper that lists the URLs.
 */
package lonely.strangersdate.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class PrivatePhoto {
	public long PhotoId;

	public String PhotoUrl;

	/**
	 * The photos' URLs in list order; a null list gives an empty one.
	 */
	public static List<String> getUrlsList(List<PrivatePhoto> photos) {
		List<String> urls = new ArrayList<>();
		if (photos != null) {
			for (PrivatePhoto photo : photos) {
				// A null element throws NullPointerException here, while a null PhotoUrl is copied
				// as null.
				urls.add(photo.PhotoUrl);
			}
		}
		return urls;
	}
}
