package lonely.strangersdate.cecommon.data;

import java.util.ArrayList;
import java.util.List;

public class QuestionConfig {

	@com.google.gson.a.c(a = "1")
	public int  Version;

	@com.google.gson.a.c(a = "2")
	public String Culture;

	@com.google.gson.a.c(a = "3")
	public List<Category> Categories;

	@com.google.gson.a.c(a = "4")
	public List<Question> Questions;

	/**
	 * Keeps list order and returns an empty list, never null, when nothing matches. Questions must
	 * not be null.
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
