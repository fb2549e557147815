/*
 * Holds a body show's id with its photo, icon and recording URLs.
 */
package lonely.strangersdate.cecommon.data;

/**
 * One body show in a profile's summary.
 */
public class PhotoData {
	public long BodyShowId;

	public String PhotoUrl;

	public String PhotoUrlIcon;

	public String RecordingUrl;
}
