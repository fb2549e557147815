/*
 * A question with its category, id, title and choices, mapped by Gson to the keys "1" to "4", plus
 * a lookup of one choice by id.
 */
package lonely.strangersdate.cecommon.data;

import java.util.List;

public class Question {
	/**
	 * 分类ID
	 */
	@com.google.gson.annotations.SerializedName(value = "1")
	public long CategoryId;

	@com.google.gson.annotations.SerializedName(value = "2")
	public long QuestionId;

	@com.google.gson.annotations.SerializedName(value = "3")
	public String QuestionTitle;

	@com.google.gson.annotations.SerializedName(value = "4")
	public List<Choice> Choices;

	/**
	 * Scans Choices in order and returns the first choice whose ChoiceId matches, or null when
	 * none does. A null Choices list throws NullPointerException.
	 */
	public Choice getQuestionChoice(long choiceId){
		Choice result = null;
		for (Choice choice : Choices){
			if ( choice.ChoiceId == choiceId){
				result = choice;
				break;
			}
		}
		return result;
	}
}
