/*
 * Both counts are strings and stay null until set, so parse them with a fallback before doing
 * arithmetic.
 */
package com.lorlezo.lib_model.bean.tiku;

/**
 * The user's own right and wrong answer counts for a question.
 */
public class SelfCountBean {
    private String right_count;
    private String wrong_count;

    public String getRight_count() {
        return right_count;
    }

    public void setRight_count(String right_count) {
        this.right_count = right_count;
    }

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }
}
