/*
 * Holds a point-in-time view of live room content: broadcasts, questions, answers, chat messages,
 * the current page info and the raw JSON behind it. It is a plain mutable holder. Every list and
 * the page info start non-null and empty, so readers can iterate before anything is set, but the
 * setters accept whatever is passed, including null.
 */
package com.bokecc.sdk.mobile.live.draw.model;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveSnapshot {
	/**
	 * Getters return these lists themselves rather than copies, so a change made through one
	 * caller is seen by every other holder of this snapshot.
	 */
	private ArrayList<BroadCastMsg> broadcasts = new ArrayList<BroadCastMsg>();
	private List<Question> questions = new ArrayList<Question>();
	private List<Answer> answers = new ArrayList<Answer>();
	private ArrayList<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
	private PageInfo pageInfo = new PageInfo();
	/**
	 * Both counters stay 0 until their setters are called.
	 */
	private int pageNumber = 0;
	private int lastIndex = 0;
	/**
	 * Stays null unless setRawJson is called.
	 */
	private JSONObject rawJson;

	public List<Answer> getAnswers() {
		return answers;
	}

	public void setBroadcasts(ArrayList<BroadCastMsg> broadcasts) {
		this.broadcasts = broadcasts;
	}

	public ArrayList<ChatMessage> getChatMessages() {
		return chatMessages;
	}

	public JSONObject getRawJson() {
		return rawJson;
	}

	public ArrayList<BroadCastMsg> getBroadcasts() {
		return broadcasts;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public List<Question> getQuestions() {
		return questions;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setAnswers(List<Answer> answers) {
		this.answers = answers;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

	public void setChatMessages(ArrayList<ChatMessage> chatMessages) {
		this.chatMessages = chatMessages;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	public void setRawJson(JSONObject rawJson) {
		this.rawJson = rawJson;
	}
}
