/*
 * Plain data holder of the URL, HTTP method, headers and object id for one upload.
 */
package lonely.strangersdate.cecommon.data;

import java.util.Map;

/**
 * Where and how to upload one object to cloud storage.
 */
public class CloudUploadInfo {
	public String Url;

	public String Method;

	public Map<String, String> Headers;

	public String ObjectID;
}
