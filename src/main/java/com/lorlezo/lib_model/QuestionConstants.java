/*
 * Holds question-practice data in static fields so that separate screens can share it. One caller
 * stores data with a setter and a later caller reads it with the matching getter. Each getter
 * returns the stored list object itself, not a copy, so changes made by a reader are seen by every
 * other reader. The setters treat null differently. Question, answer, child and child-case lists
 * turn null into a new empty list. The question-type setter ignores null. The materials setter
 * stores null as given.
 */
package com.lorlezo.lib_model;

import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.lib_model.bean.tiku.YearUnitBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionConstants {
    /**
     * Starts as an empty list, so reading before any setter runs gives an empty list rather than
     * null.
     */
    private static List<QuestionBean> mQuestionList = new ArrayList<>();
    private static List<UserAnswerBean> mUserAnswerBean = new ArrayList<>();
    private static List<QuestionTypeBean> mQuestionTypeBeanList = new ArrayList<>();
    private static List<QuestionBean> mChildQuestionList = new ArrayList<>();
    private static List<QuestionBean> mChildCaseQuestionList = new ArrayList<>();
    private static List<MaterialsBean> materialsBeanList = new ArrayList<>();
    private static ChapterBean mChapterBean;
    private static YearBean mYearBean;
    private static YearUnitBean mYearUnitBean;
    private static String audioListJson;
    public static List<DailyPracticeQuestionListData> mDailyPracticeList = new ArrayList<>();


    public static void setQuestionList(List<QuestionBean> questionList) {
        // Null becomes an empty list so that getQuestionList callers can iterate without a null
        // check.
        if (questionList==null){
            mQuestionList=new ArrayList<>();
        }else {
            mQuestionList = questionList;
        }
    }

    public static void setUserAnswerBean(List<UserAnswerBean> userAnswerBean) {
        if (userAnswerBean==null){
            mUserAnswerBean=new ArrayList<>();
        }else {
            mUserAnswerBean = userAnswerBean;
        }
    }

    public static void setQuestionTypeList(List<QuestionTypeBean> questionTypeBeanList) {
        // Returning early keeps the previously stored type list, so passing null does not clear
        // it.
        if (questionTypeBeanList==null){
            return;
        }
        mQuestionTypeBeanList = questionTypeBeanList;
    }

    public static void setChildQuestionList(List<QuestionBean> childQuestionList) {
        if (childQuestionList==null){
            mChildQuestionList=new ArrayList<>();
        }else {
            mChildQuestionList = childQuestionList;
        }

    }

    public static void setChildCaseQuestionList(List<QuestionBean> childCaseQuestionList) {
        if (childCaseQuestionList==null){
            mChildCaseQuestionList=new ArrayList<>();
        }else {
            mChildCaseQuestionList = childCaseQuestionList;
        }

    }

    /**
     * The year, chapter and unit beans are stored as given, null included, and stay null until
     * set.
     */
    public static void setYearBean(YearBean yearBean) {
        mYearBean = yearBean;
    }

    public static void setChapterBean(ChapterBean chapterBean) {
        QuestionConstants.mChapterBean = chapterBean;
    }

    public static List<QuestionTypeBean> getmQuestionTypeBeanList() {
        return mQuestionTypeBeanList;
    }

    public static void setYearUnitBean(YearUnitBean yearUnitBean) {
        QuestionConstants.mYearUnitBean = yearUnitBean;
    }

    public static List<QuestionBean> getQuestionList() {
        return mQuestionList;
    }

    public static List<UserAnswerBean> getUserAnswerBean() {
        return mUserAnswerBean;
    }

    public static YearUnitBean getYearUnitBean() {
        return mYearUnitBean;
    }

    /**
     * The JSON text is kept unparsed, and readers parse it themselves.
     */
    public static void setAudioListJson(String audioListJson) {
        QuestionConstants.audioListJson = audioListJson;
    }

    public static String getAudioListJson() {
        return audioListJson;
    }

    public static List<QuestionBean> getChildQuestionList() {
        return mChildQuestionList;
    }

    public static List<QuestionBean> getChildCaseQuestionList() {
        return mChildCaseQuestionList;
    }

    public static YearBean getYearBean() {
        return mYearBean;
    }

    public static ChapterBean getChapterBean() {
        return mChapterBean;
    }

    /**
     * Unlike the list setters above, null is stored as is, so getMaterialsBeanList may then return
     * null.
     */
    public static void setMaterial(List<MaterialsBean> materialList) {
        materialsBeanList=materialList;
    }

    public static List<MaterialsBean> getMaterialsBeanList() {
        return materialsBeanList;
    }
}
