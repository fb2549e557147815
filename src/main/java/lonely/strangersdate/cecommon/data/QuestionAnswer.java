/*
 * Records which choice was picked for one question; Gson writes QuestionId as "1" and
 * AnswerChoiceId as "2".
 */
package lonely.strangersdate.cecommon.data;

public class QuestionAnswer {

	/**
	 * No-argument constructor used by Gson before it fills the fields.
	 */
	public QuestionAnswer(){}

	public QuestionAnswer(long questionId,long answerChoiceId){
		QuestionId = questionId;
		AnswerChoiceId = answerChoiceId;
	}

	@com.google.gson.annotations.SerializedName(value = "1")
	public long QuestionId;

	@com.google.gson.annotations.SerializedName(value = "2")
	public long AnswerChoiceId;
}
