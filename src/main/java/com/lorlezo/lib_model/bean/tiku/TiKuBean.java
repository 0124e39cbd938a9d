/*
 * Holds one question-bank entry as a mutable object: configuration strings, flags stored as
 * "0"/"1" text, random-question settings, tab and info lists, and per-row UI state such as
 * progress, selection and two state codes. A full constructor fills everything, including the id
 * and the UI state. A shorter configuration constructor leaves the id and UI state at their
 * defaults, and an empty one keeps only the field initializers. Two getters repair values as they
 * read them: one creates an empty random-type list and the other restores the default source
 * label. View holders are held through weak references.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TiKuBean {
    /**
     * State codes used by download_state and case_state, both of which start at DOWN_PAUSE (0).
     * The numbers are not contiguous: nothing here is named 3 or 5, so a stored state has to be
     * matched against these constants rather than stepped through by adding one.
     */
    public static int DOWNLOADING = 1;
    public static int DOWN_PAUSE = 0;
    public static int DOWN_UNZIP = 4;
    public static int DOWN_WAIT = 2;
    public static int INSTALL_CASE_FINISH = 7;
    public static int INSTALL_FINISH = 6;

    /**
     * These strings default to "", so a bean from the empty constructor gives empty text rather
     * than null. Both long constructors overwrite them with their arguments, which may be null.
     */
    public String appType = "";
    public String appRandomType = "";
    public String baseUrl = "";
    public String tempBaseUrl = "";
    public String appId = "";
    public String sign = "";
    public String hxServiceId = "";
    public String desPhoneKey = "";
    public String tiKuName = "";
    public String sectionName = "";
    public String groupName = "";
    /**
     * The key and the value list are set only by the first constructor, and the Object form
     * rand_question_type only by the second. Nothing in this class converts between the two forms,
     * so a reader must know which constructor or setter filled the bean.
     */
    public String rand_question_type_key;
    public Object rand_question_type;
    // 是否考研
    public String is_kaoyan = "0";

    //全部tab
    public List<QuestionTab> tabListNew = new ArrayList<QuestionTab>();

    /**
     * Null until it is set. getRand_question_type_value replaces null with a stored empty list,
     * but code that reads the field directly can still see null.
     */
    public List<String> rand_question_type_value;

    /**
     * These two have no default, so their getters return null unless a constructor or setter
     * supplied a list.
     */
    public List<String> rand_question_num;
    public List<String> rand_question_year;
    /**
     * These start as empty lists, but the first constructor assigns whatever is passed, null
     * included. The second constructor sets editInfoList and leaves perfectInfoList as this empty
     * list.
     */
    public List<String> perfectInfoList = new ArrayList<String>();
    public List<String> editInfoList = new ArrayList<String>();
    /**
     * Default labels. Both long constructors overwrite them, so only the empty constructor keeps
     * these values.
     */
    public String recovery = "九版还原";
    public String restoren = "八版还原";
    public String download_question_url = "";
    public String download_case_question_url = "";
    /**
     * Flags are digit strings, not booleans: "0" for forum and case video, "1" for chapter-year
     * and random question type.
     */
    public String is_forum = "0";
    public String is_chapter_year = "1";
    public String is_case_vod = "0";
    public String case_type = "";
    public String is_rand_question_type = "1";
    public String shorter_name = "";
    /**
     * Only the first constructor and setId assign it. Beans from the other constructors carry
     * null, and unboxing that null Long throws NullPointerException.
     */
    private Long id;
    /**
     * Row UI state, left at these defaults by the second constructor: not downloaded, progress 0,
     * unselected, not chosen, enabled.
     */
    public boolean isDown = false;
    public int progress = 0;
    public boolean isSelect = false;
    public boolean isChoosed = false;
    public boolean enable = true;
    /**
     * Weak references let the view holder be garbage-collected. After that, get() returns null,
     * and the fields themselves stay null until a setter runs.
     */
    private WeakReference<BaseViewHolder> helper;
    private WeakReference<BaseViewHolder> searchHelper;

    /**
     * The setters store any int as given.
     */
    public int download_state = DOWN_PAUSE;
    public int case_state = DOWN_PAUSE;

    public String source = "考题来源";

    /**
     * Copies each argument into its field and stores the lists by reference, so later changes to a
     * passed list show through this bean. rand_question_type and both view-holder references stay
     * unset.
     */
    public TiKuBean(Long id, String appType, String appRandomType, String baseUrl, String tempBaseUrl,
                    String appId, String sign, String hxServiceId, String desPhoneKey, String tiKuName,
                    String sectionName, String groupName, String is_kaoyan, List<QuestionTab> tabListNew,
                    List<String> perfectInfoList, List<String> editInfoList, String recovery,
                    String restoren, String download_question_url, String download_case_question_url,
                    String is_forum, String is_chapter_year, String is_case_vod, String case_type,
                    String rand_question_type_key, List<String> rand_question_type_value,
                    List<String> rand_question_num, List<String> rand_question_year,
                    String is_rand_question_type, String shorter_name, boolean isDown, int progress,
                    boolean isSelect, boolean isChoosed, boolean enable, int download_state,
                    int case_state, String source) {
        this.id = id;
        this.appType = appType;
        this.appRandomType = appRandomType;
        this.baseUrl = baseUrl;
        this.tempBaseUrl = tempBaseUrl;
        this.appId = appId;
        this.sign = sign;
        this.hxServiceId = hxServiceId;
        this.desPhoneKey = desPhoneKey;
        this.tiKuName = tiKuName;
        this.sectionName = sectionName;
        this.groupName = groupName;
        this.is_kaoyan = is_kaoyan;
        this.tabListNew = tabListNew;
        this.perfectInfoList = perfectInfoList;
        this.editInfoList = editInfoList;
        this.recovery = recovery;
        this.restoren = restoren;
        this.download_question_url = download_question_url;
        this.download_case_question_url = download_case_question_url;
        this.is_forum = is_forum;
        this.is_chapter_year = is_chapter_year;
        this.is_case_vod = is_case_vod;
        this.case_type = case_type;
        this.rand_question_type_key = rand_question_type_key;
        this.rand_question_type_value = rand_question_type_value;
        this.rand_question_num = rand_question_num;
        this.rand_question_year = rand_question_year;
        this.is_rand_question_type = is_rand_question_type;
        this.shorter_name = shorter_name;
        this.isDown = isDown;
        this.progress = progress;
        this.isSelect = isSelect;
        this.isChoosed = isChoosed;
        this.enable = enable;
        this.download_state = download_state;
        this.case_state = case_state;
        this.source = source;
    }

    /**
     * The parameter order differs from the first constructor: shorter_name follows tiKuName, and
     * is_kaoyan comes near the end. Positional calls must follow this order. It leaves the id
     * null, perfectInfoList empty, and the random key and value list null.
     */
    public TiKuBean(String appType, String appRandomType, String baseUrl, String tempBaseUrl,
                    String appId, String sign, String hxServiceId, String desPhoneKey, String tiKuName,
                    String shorter_name, String sectionName, String groupName,
                    List<QuestionTab> tabListNew, List<String> editInfoList, String recovery, String restoren,
                    String download_question_url, String download_case_question_url, String is_forum,
                    String is_chapter_year, String is_case_vod, String case_type,
                    Object rand_question_type, List<String> rand_question_num, List<String> rand_question_year,
                    String is_rand_question_type, String is_kaoyan, String source) {
        this.appType = appType;
        this.appRandomType = appRandomType;
        this.baseUrl = baseUrl;
        this.tempBaseUrl = tempBaseUrl;
        this.appId = appId;
        this.sign = sign;
        this.hxServiceId = hxServiceId;
        this.desPhoneKey = desPhoneKey;
        this.tiKuName = tiKuName;
        this.shorter_name = shorter_name;
        this.sectionName = sectionName;
        this.groupName = groupName;
        this.tabListNew = tabListNew;
        this.editInfoList = editInfoList;
        this.recovery = recovery;
        this.restoren = restoren;
        this.download_question_url = download_question_url;
        this.download_case_question_url = download_case_question_url;
        this.is_forum = is_forum;
        this.is_chapter_year = is_chapter_year;
        this.is_case_vod = is_case_vod;
        this.case_type = case_type;
        this.rand_question_type = rand_question_type;
        this.rand_question_num = rand_question_num;
        this.rand_question_year = rand_question_year;
        this.is_rand_question_type = is_rand_question_type;
        this.is_kaoyan = is_kaoyan;
        this.source = source;
    }


    public TiKuBean() {
    }


    /**
     * Null if setHelper was never called. A view holder is available only when both this reference
     * and its get() are non-null.
     */
    public WeakReference<BaseViewHolder> getHelper() {
        return helper;
    }

    public void setHelper(WeakReference<BaseViewHolder> helper) {
        this.helper = helper;
    }

    /**
     * Kept apart from helper, so the bean can point at two view holders at once. The same null
     * rules apply.
     */
    public WeakReference<BaseViewHolder> getSearchHelper() {
        return searchHelper;
    }

    public void setSearchHelper(WeakReference<BaseViewHolder> searchHelper) {
        this.searchHelper = searchHelper;
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppRandomType() {
        return this.appRandomType;
    }

    public void setAppRandomType(String appRandomType) {
        this.appRandomType = appRandomType;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getTempBaseUrl() {
        return this.tempBaseUrl;
    }

    public void setTempBaseUrl(String tempBaseUrl) {
        this.tempBaseUrl = tempBaseUrl;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getHxServiceId() {
        return this.hxServiceId;
    }

    public void setHxServiceId(String hxServiceId) {
        this.hxServiceId = hxServiceId;
    }

    public String getDesPhoneKey() {
        return this.desPhoneKey;
    }

    public void setDesPhoneKey(String desPhoneKey) {
        this.desPhoneKey = desPhoneKey;
    }

    public String getTiKuName() {
        return this.tiKuName;
    }

    public void setTiKuName(String tiKuName) {
        this.tiKuName = tiKuName;
    }

    public String getSectionName() {
        return this.sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRand_question_type_key() {
        return this.rand_question_type_key;
    }

    public void setRand_question_type_key(String rand_question_type_key) {
        this.rand_question_type_key = rand_question_type_key;
    }

    /**
     * Creates and stores an empty list when the field is null, so items a caller adds to the
     * returned list stay on the bean. After setRand_question_type_value(null), the next call
     * creates a fresh list.
     */
    public List<String> getRand_question_type_value() {
        if (rand_question_type_value == null) {
            rand_question_type_value = new ArrayList<>();
        }
        return this.rand_question_type_value;
    }

    public void setRand_question_type_value(List<String> rand_question_type_value) {
        this.rand_question_type_value = rand_question_type_value;
    }

    public List<String> getPerfectInfoList() {
        return perfectInfoList;
    }

    public void setPerfectInfoList(List<String> perfectInfoList) {
        this.perfectInfoList = perfectInfoList;
    }

    public List<String> getEditInfoList() {
        return this.editInfoList;
    }

    public void setEditInfoList(List<String> editInfoList) {
        this.editInfoList = editInfoList;
    }

    public String getRecovery() {
        return this.recovery;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    public String getRestoren() {
        return this.restoren;
    }

    public void setRestoren(String restoren) {
        this.restoren = restoren;
    }

    public String getDownload_question_url() {
        return this.download_question_url;
    }

    public void setDownload_question_url(String download_question_url) {
        this.download_question_url = download_question_url;
    }

    public String getDownload_case_question_url() {
        return this.download_case_question_url;
    }

    public void setDownload_case_question_url(String download_case_question_url) {
        this.download_case_question_url = download_case_question_url;
    }

    public String getIs_forum() {
        return this.is_forum;
    }

    public void setIs_forum(String is_forum) {
        this.is_forum = is_forum;
    }

    public String getIs_chapter_year() {
        return this.is_chapter_year;
    }

    public void setIs_chapter_year(String is_chapter_year) {
        this.is_chapter_year = is_chapter_year;
    }

    public String getIs_case_vod() {
        return this.is_case_vod;
    }

    public void setIs_case_vod(String is_case_vod) {
        this.is_case_vod = is_case_vod;
    }

    public String getCase_type() {
        return this.case_type;
    }

    public void setCase_type(String case_type) {
        this.case_type = case_type;
    }

    public List<String> getRand_question_num() {
        return this.rand_question_num;
    }

    public void setRand_question_num(List<String> rand_question_num) {
        this.rand_question_num = rand_question_num;
    }

    public List<String> getRand_question_year() {
        return this.rand_question_year;
    }

    public void setRand_question_year(List<String> rand_question_year) {
        this.rand_question_year = rand_question_year;
    }

    public String getIs_rand_question_type() {
        return this.is_rand_question_type;
    }

    public void setIs_rand_question_type(String is_rand_question_type) {
        this.is_rand_question_type = is_rand_question_type;
    }

    public String getShorter_name() {
        return this.shorter_name;
    }

    public void setShorter_name(String shorter_name) {
        this.shorter_name = shorter_name;
    }

    /**
     * isDown() and getIsDown() read the same field, and setDown and setIsDown both write it. The
     * Select, Choosed and Enable accessors pair up the same way.
     */
    public boolean isDown() {
        return this.isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public boolean isChoosed() {
        return this.isChoosed;
    }

    public void setChoosed(boolean choosed) {
        this.isChoosed = choosed;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getDownload_state() {
        return this.download_state;
    }

    public void setDownload_state(int download_state) {
        this.download_state = download_state;
    }

    public int getCase_state() {
        return this.case_state;
    }

    public void setCase_state(int case_state) {
        this.case_state = case_state;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<QuestionTab> getTabListNew() {
        return this.tabListNew;
    }

    public void setTabListNew(List<QuestionTab> tabListNew) {
        this.tabListNew = tabListNew;
    }

    /**
     * Returned as stored, with no cast. It is null unless the second constructor or
     * setRand_question_type filled it.
     */
    public Object getRand_question_type() {
        return this.rand_question_type;
    }

    public void setRand_question_type(Object rand_question_type) {
        this.rand_question_type = rand_question_type;
    }

    public boolean getIsDown() {
        return this.isDown;
    }

    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getIsChoosed() {
        return this.isChoosed;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public boolean getEnable() {
        return this.enable;
    }

    public String getIs_kaoyan() {
        return is_kaoyan;
    }

    public void setIs_kaoyan(String is_kaoyan) {
        this.is_kaoyan = is_kaoyan;
    }

    /**
     * Writes the default label back into the field when source is null or empty, so reading can
     * change the bean. For example, after setSource("") the field holds "" until this runs, and
     * then holds and returns the default.
     */
    public String getSource() {
        if (TextUtils.isEmpty(source)) {
            source = "考题来源";
        }
        return source;
    }

    /**
     * Stores the value as given, null or empty included. The default is applied only on the next
     * getSource call.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
