/*
 * One answer option of a question, linked to it by QuestionId, with short and full text; Gson maps
 * the four fields to the keys "1" to "4".
 */
package lonely.strangersdate.cecommon.data;

/**
 * 问题的一个选项
 */
public class Choice {

	@com.google.gson.annotations.SerializedName(value = "1")
	public long QuestionId;

	@com.google.gson.annotations.SerializedName(value = "2")
	public long ChoiceId;

	@com.google.gson.annotations.SerializedName(value = "3")
	public String ShortChoiceContent;

	@com.google.gson.annotations.SerializedName(value = "4")
	public String FullChoiceContent;
}
