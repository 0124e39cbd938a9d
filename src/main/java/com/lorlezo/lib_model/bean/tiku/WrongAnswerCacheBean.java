/*
 * Holds the minimal stored form of a wrong answer: id, question id, question type, the answer
 * given and the wrong count, with the count kept as a string. The copy constructor extracts these
 * from a WrongAnswerBean. WrongAnswerBean's merging constructor reads question_id, answer and
 * wrong_count back from this class and joins them with QuestionBean data.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.io.Serializable;

/**
 * @Description 当前指定登录用户错题数据
 */
public class WrongAnswerCacheBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public Long id;
	private String question_id;
	private String question_ti_type;
	private String answer;
	private String wrong_count;
	public WrongAnswerCacheBean(Long id, String question_id,
			String question_ti_type, String answer, String wrong_count) {
		this.id = id;
		this.question_id = question_id;
		this.question_ti_type = question_ti_type;
		this.answer = answer;
		this.wrong_count = wrong_count;
	}
	public WrongAnswerCacheBean() {
	}

	/**
	 * Drops the correctness flag and question metadata. A null argument throws
	 * NullPointerException, and a WrongAnswerBean built by the merging constructor has a null id,
	 * which is copied through as null.
	 */
	public WrongAnswerCacheBean(WrongAnswerBean wrongAnswerBean) {
		this.id = wrongAnswerBean.getId();
		this.question_id = wrongAnswerBean.getQuestion_id();
		this.question_ti_type = wrongAnswerBean.getQuestion_ti_type();
		this.answer = wrongAnswerBean.getAnswer();
		this.wrong_count = wrongAnswerBean.getWrong_count();
	}
	public Long getId() {
		return this.id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getQuestion_id() {
		return this.question_id;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	public String getQuestion_ti_type() {
		return this.question_ti_type;
	}
	public void setQuestion_ti_type(String question_ti_type) {
		this.question_ti_type = question_ti_type;
	}
	public String getAnswer() {
		return this.answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getWrong_count() {
		return this.wrong_count;
	}
	public void setWrong_count(String wrong_count) {
		this.wrong_count = wrong_count;
	}
}
