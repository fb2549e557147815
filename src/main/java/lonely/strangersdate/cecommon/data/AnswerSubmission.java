package lonely.strangersdate.cecommon.data;

import java.util.List;

public class AnswerSubmission {
	@com.google.gson.a.c(a = "1")
	public String Content;

	@com.google.gson.a.c(a = "2")
	public List<QuestionAnswer> Questions;

	public AnswerSubmission(){}

	/**
	 * Stores the given list itself, so later changes to it show here.
	 */
	public AnswerSubmission(String content,List<QuestionAnswer> questions){
		Content = content;
		Questions = questions;
	}
}
