package lonely.strangersdate.cecommon.data;

/**
 * 问题的一个选项
 */
public class Choice {

	@com.google.gson.a.c(a = "1")
	public long QuestionId;

	/**
	 * getQuestionChoice looks choices up by this id, and the first match wins.
	 */
	@com.google.gson.a.c(a = "2")
	public long ChoiceId;

	@com.google.gson.a.c(a = "3")
	public String ShortChoiceContent;

	@com.google.gson.a.c(a = "4")
	public String FullChoiceContent;
}
