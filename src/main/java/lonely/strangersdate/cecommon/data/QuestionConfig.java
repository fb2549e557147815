/*
 * A versioned, culture-tagged set of categories and questions, read through the Gson keys "1" to
 * "4", with a filter that groups the questions by category.
 */
package lonely.strangersdate.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class QuestionConfig {

	@com.google.gson.annotations.SerializedName(value = "1")
	public int  Version;

	@com.google.gson.annotations.SerializedName(value = "2")
	public String Culture;

	@com.google.gson.annotations.SerializedName(value = "3")
	public List<Category> Categories;

	@com.google.gson.annotations.SerializedName(value = "4")
	public List<Question> Questions;

	/**
	 * Builds a new list of the questions whose CategoryId equals the category's, in Questions
	 * order. A category with no match gives an empty list, and a null Questions list or category
	 * throws NullPointerException.
	 */
	public List<Question> getQuestionsByCategoryId(Category category){
		List<Question> result = new ArrayList<>();
		for(Question question:Questions){
			if ( category.CategoryId == question.CategoryId){
				result.add(question);
			}
		}
		return result;
	}
}
