/*
 * Plain data holder of a result code and a message string.
 */
package lonely.strangersdate.cecommon.data;

public class ResponseData {
	/**
	 * 1 means the request failed; msg then says why.
	 */
	public int result;

	public String msg;
}
