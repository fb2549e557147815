/*
 * Plain data holder for the id of the question message being answered, the list of QuestionAnswer
 * entries and an int match rate.
 */
package lonely.strangersdate.cecommon.data;

import java.util.List;

/**
 * The answers to a multi-question message, sent back as the content of the answer message.
 */
public class AnswerSubmit {
	public long QuestionMessageId;

	public List<QuestionAnswer> Answers;

	/**
	 * Percentage of answers that match the sender's.
	 */
	public int MatchRate;
}
