/*
 * Pairs free text with a list of question answers. Gson writes them under the keys "1" and "2"
 * rather than the field names.
 */
package lonely.strangersdate.cecommon.data;

import java.util.List;

public class AnswerSubmission {
	@com.google.gson.annotations.SerializedName(value = "1")
	public String Content;

	@com.google.gson.annotations.SerializedName(value = "2")
	public List<QuestionAnswer> Questions;

	/**
	 * The no-argument constructor lets Gson create the object before it fills the fields.
	 */
	public AnswerSubmission(){}

	public AnswerSubmission(String content,List<QuestionAnswer> questions){
		Content = content;
		Questions = questions;
	}
}
