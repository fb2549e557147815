/*
 * A question category with an id, a name and an icon, which Gson maps to the JSON keys "1" to "3".
 */
package lonely.strangersdate.cecommon.data;

/**
 * 问题分类
 */
public class Category {

	@com.google.gson.annotations.SerializedName(value = "1")
	public long CategoryId;

	@com.google.gson.annotations.SerializedName(value = "2")
	public String CategoryName;

	@com.google.gson.annotations.SerializedName(value = "3")
	public String CategoryIcon;

}
