package lonely.strangersdate.cecommon.data;

public class QuestionAnswer {

	public QuestionAnswer(){}

	/**
	 * Pairs a question id with the id of the chosen choice.
	 */
	public QuestionAnswer(long questionId,long answerChoiceId){
		QuestionId = questionId;
		AnswerChoiceId = answerChoiceId;
	}

	@com.google.gson.a.c(a = "1")
	public long QuestionId;

	@com.google.gson.a.c(a = "2")
	public long AnswerChoiceId;
}
