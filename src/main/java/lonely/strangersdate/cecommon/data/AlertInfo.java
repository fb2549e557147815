/*
 * Plain holder for an alert's flag, option, title, body, two button labels and a free-message
 * count; Alert starts false.
 */
package lonely.strangersdate.cecommon.data;

public class AlertInfo {
	public boolean Alert = false;
	public String AlertOption;
	public String AlertTitle;
	public String AlertContent;
	public String AlertGoButtonText;
	public String AlertCancelButtonText;
	public int FreeMessageCount;
}
