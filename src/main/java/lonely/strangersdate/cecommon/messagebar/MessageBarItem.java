/*
 * Plain holder that pairs a TopMessageBarType with a content string; the constructor sets both,
 * and both stay public and can be changed later.
 */
package lonely.strangersdate.cecommon.messagebar;

import lonely.strangersdate.cecommon.data.CoreEnums;

/**
 * One entry of the top message bar: its kind and the text it carries.
 */
public class MessageBarItem {
	public CoreEnums.TopMessageBarType type;

	public String content;

	public MessageBarItem(CoreEnums.TopMessageBarType type, String content) {
		this.type = type;
		this.content = content;
	}
}
