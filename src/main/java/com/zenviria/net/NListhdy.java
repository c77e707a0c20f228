/*
 * Keeps eight text fields pairing a question with its answer, each side with a person and a date,
 * plus an id and a symbol. Only the default constructor exists, so every field is null until set,
 * and the dates stay strings that callers must parse.
 */
package com.zenviria.net;

/*
 *	问答
 *
 */

public class NListhdy {
	private String id;
	private String question;
	private String questioner;
	private String answer;
	private String answerer;
	private String questondate;
	private String answerdate;
	private String symbol;
	
	public String getAnswer() {
		return answer;
	}
	public String getAnswerdate() {
		return answerdate;
	}
	public String getAnswerer() {
		return answerer;
	}
	public String getId() {
		return id;
	}
	public String getQuestion() {
		return question;
	}
	public String getQuestioner() {
		return questioner;
	}
	/**
	 * Getter and setter both follow the field's spelling, questondate, so renaming only one of
	 * them breaks their pairing as a single property.
	 */
	public String getQuestondate() {
		return questondate;
	}
	public String getSymbol() {
		return symbol;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setAnswerdate(String answerdate) {
		this.answerdate = answerdate;
	}
	public void setAnswerer(String answerer) {
		this.answerer = answerer;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setQuestioner(String questioner) {
		this.questioner = questioner;
	}
	public void setQuestondate(String questondate) {
		this.questondate = questondate;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

}
