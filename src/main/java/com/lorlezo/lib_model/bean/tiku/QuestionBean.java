/*
 * Holds one question with its text, answer, chapter placement, media and per-user counters, and
 * serves both as a greenDAO entity and as a list item for an adapter through MultiItemEntity.
 * Persistence runs through the transient daoSession and myDao pair that __setDaoSession installs.
 * getOption lazily queries the option rows that match question_id through the session, while
 * delete, refresh and update go through myDao, and each of these throws DaoException when no
 * session is attached. getItemType picks the row layout from id alone. Several text getters
 * rewrite "&&" to a line break inside the stored field when read, and a few id getters return
 * defaults in place of null.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean;
import com.lorlezo.lib_model.greendao.gen.DaoSession;
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class QuestionBean implements Serializable, MultiItemEntity {
    /**
     * The fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible; daoSession and myDao are transient, so a deserialized copy arrives with no
     * session attached.
     */
    private static final long serialVersionUID = 6925963490237084753L;
    private Long id;
    private String question_id;
    private String title;
    private String title_img;
    private String s_num;
    private String number;
    private String chapter_id;
    private String chapter_parent_id;
    private String year;
    private String type;
    private String answer;
    private String difficulty;
    private String media_id;
    private String unit;
    private String syllabus;
    private String restoren;
    private String explainn;
    private String is_high_test;
    private String recovery;
    private String number_number;
    private String media_url;
    private String media_img;
    private String chapter_title;
    private String chapter_parent_title;
    private String score;
    private String question_type;
    private String is_case;
    private String chapter_disorder_title;
    /**
     * Starts as an empty string rather than null, but the long constructor and the setter copy
     * their argument straight in, so a null passed there replaces this default; unlike
     * chapter_disorder_parent_id, its getter does not map null back to "".
     */
    private String chapter_disorder_id="";
    private String chapter_disorder_parent_title;
    /**
     * Shares the empty-string default with chapter_disorder_id, and getChapter_disorder_parent_id
     * also returns "" when a null has been stored over it.
     */
    private String chapter_disorder_parent_id="";
    private String blanks_answer;
    private String questionTiType;
    private String materials_id;
    private String source;
    private String app_id;
    private String tab_type;
    /**
     * No constructor sets this list, so it stays null until setQuestion_list stores one, and the
     * getter hands back that same list.
     */
    private List<OnlineQuestionNumberBean> question_list;
    private String tab_key;
    private String right_percent;

    private String question_type_tips;
    private String is_right;
    private String user_id;
    private String collect_count;
    private String cron_comment_count;
    private String user_right_count;
    private String user_wrong_count;
    private String right_count;
    private String wrong_count;
    private String is_note;
    private String is_comment;
    private String is_collect;
    private String is_wrong;
    private String comment_count;
    private String user_answer;

    private int cacheIndex = 0;


    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public int getCacheIndex() {
        return cacheIndex;
    }

    public void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
    }

    public String getRight_percent() {
        return right_percent;
    }

    public void setRight_percent(String right_percent) {
        this.right_percent = right_percent;
    }

    public String getQuestion_type_tips() {
        return question_type_tips;
    }

    public void setQuestion_type_tips(String question_type_tips) {
        this.question_type_tips = question_type_tips;
    }

    public List<OnlineQuestionNumberBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<OnlineQuestionNumberBean> question_list) {
        this.question_list = question_list;
    }

    public String getTab_key() {
        return tab_key;
    }

    public void setTab_key(String tab_key) {
        this.tab_key = tab_key;
    }

    public String getIs_right() {
        return is_right;
    }

    public void setIs_right(String is_right) {
        this.is_right = is_right;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getCron_comment_count() {
        return cron_comment_count;
    }

    public void setCron_comment_count(String cron_comment_count) {
        this.cron_comment_count = cron_comment_count;
    }

    public String getUser_right_count() {
        return user_right_count;
    }

    public void setUser_right_count(String user_right_count) {
        this.user_right_count = user_right_count;
    }

    public String getUser_wrong_count() {
        return user_wrong_count;
    }

    public void setUser_wrong_count(String user_wrong_count) {
        this.user_wrong_count = user_wrong_count;
    }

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

    public String getIs_note() {
        return is_note;
    }

    public void setIs_note(String is_note) {
        this.is_note = is_note;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_wrong() {
        return is_wrong;
    }

    public void setIs_wrong(String is_wrong) {
        this.is_wrong = is_wrong;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    /**
     * Boxed Boolean defaulting to false; setContinue accepts null, so getContinue can return null
     * and a caller that unboxes it would throw NullPointerException.
     */
    private Boolean isContinue=false;//是否顺序练习中

    @Override
    public int getItemType() {
        // Comparing the boxed id with -1 unboxes it, so id must be non-null before the adapter
        // asks for the type; an id of -1L gives type 1 and any other id, e.g. 57, gives type 0.
        if (id == -1){
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    private List<OptionBean> option;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient QuestionBeanDao myDao;

    /**
     * Parameter order differs from field declaration order (question_type follows media_id, and
     * chapter_disorder_id comes before chapter_disorder_title), so arguments must follow this
     * signature. Fields not listed here, such as app_id, tab_type, the per-user counters and
     * cacheIndex, keep their defaults, and null arguments overwrite the "" defaults of the two
     * chapter_disorder ids.
     */
    public QuestionBean(Long id, String question_id, String title, String title_img, String s_num,
                        String number, String chapter_id, String chapter_parent_id, String year,
                        String type, String answer, String difficulty, String media_id, String question_type,
                        String unit, String syllabus, String restoren, String explainn, String is_high_test,
                        String recovery, String number_number, String media_url, String media_img,
                        String chapter_title, String chapter_parent_title, String score, String is_case,
                        String chapter_disorder_id, String chapter_disorder_title, String chapter_disorder_parent_id,
                        String chapter_disorder_parent_title, String blanks_answer, String questionTiType,
                        String materials_id, String source) {
        this.id = id;
        this.question_id = question_id;
        this.title = title;
        this.title_img = title_img;
        this.s_num = s_num;
        this.number = number;
        this.chapter_id = chapter_id;
        this.chapter_parent_id = chapter_parent_id;
        this.year = year;
        this.type = type;
        this.answer = answer;
        this.difficulty = difficulty;
        this.media_id = media_id;
        this.question_type = question_type;
        this.unit = unit;
        this.syllabus = syllabus;
        this.restoren = restoren;
        this.explainn = explainn;
        this.is_high_test = is_high_test;
        this.recovery = recovery;
        this.number_number = number_number;
        this.media_url = media_url;
        this.media_img = media_img;
        this.chapter_title = chapter_title;
        this.chapter_parent_title = chapter_parent_title;
        this.score = score;
        this.is_case = is_case;
        this.chapter_disorder_id = chapter_disorder_id;
        this.chapter_disorder_title = chapter_disorder_title;
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
        this.chapter_disorder_parent_title = chapter_disorder_parent_title;
        this.blanks_answer = blanks_answer;
        this.questionTiType = questionTiType;
        this.materials_id = materials_id;
        this.source = source;
    }

    public QuestionBean() {
    }

    /**
     * Sets only id, question_type and score, leaving the other strings null, the chapter_disorder
     * ids at "" and isContinue at false; passing -1L as id makes getItemType return 1.
     */
    public QuestionBean(Long id, String question_type, String score) {
        this.id = id;
        this.question_type = question_type;
        this.score = score;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OptionBean> getOption() {
        // A non-null option is returned as it is, so a list loaded earlier or stored through
        // setOption is reused until resetOption clears it.
        if (option == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown when __setDaoSession was never called, was called with null, or the
                // instance was rebuilt by deserialization, since then no session exists to run the
                // query.
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock and is keyed by question_id rather than id, so the
            // current question_id decides which option rows come back.
            List<OptionBean> optionBeanList = daoSession.getOptionBeanDao()._queryQuestionBean_Option(question_id);
            // If two threads load at once, the first to enter this block stores its list and the
            // second drops its own result, so both return the same list instance.
            synchronized (this) {
                if (option == null) {
                    option = optionBeanList;
                }
            }
        }
        return option;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOption() {
        // Synchronized on the same monitor as the check-and-store in getOption, so a reset cannot
        // land between that check and the assignment.
        option = null;
    }

    public void setOption(List<OptionBean> option) {
        // Replaces the cached list directly, without a lock and without touching the database;
        // getOption returns this value on its next call unless it is null.
        this.option = option;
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


    public String getTitle() {
        // TextUtils.isEmpty lets null and "" pass through unchanged. Otherwise the converted text
        // is written back into title, so the replacement happens once and later reads return the
        // stored result; e.g. "A&&B" becomes "A\nB", and "A&&&B" becomes "A\n&B" because replace
        // matches from the left.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("&&")) {
                title = title.replace("&&", "\n");
            }
        }
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return this.title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getS_num() {
        return this.s_num;
    }

    public void setS_num(String s_num) {
        this.s_num = s_num;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_parent_id() {
        // Returns "" in place of null so callers can compare or concatenate without a null check;
        // a stored "" also comes back as "".
        return this.chapter_parent_id == null ? "" : this.chapter_parent_id;
    }

    public void setChapter_parent_id(String chapter_parent_id) {
        this.chapter_parent_id = chapter_parent_id;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDifficulty() {
        return this.difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getMedia_id() {
        return this.media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getQuestion_type() {
        return this.question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSyllabus() {
        // Same write-back conversion as getTitle: "&&" in the stored syllabus becomes "\n" and
        // stays converted.
        if (!TextUtils.isEmpty(syllabus)) {
            if (syllabus.contains("&&")) {
                syllabus = syllabus.replace("&&", "\n");
            }
        }
        return this.syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public String getRestoren() {
        // Rewrites restoren itself in the same way, so later reads skip the replace.
        if (!TextUtils.isEmpty(restoren)) {
            if (restoren.contains("&&")) {
                restoren = restoren.replace("&&", "\n");
            }
        }
        return this.restoren;
    }

    public void setRestoren(String restoren) {
        this.restoren = restoren;
    }

    public String getExplainn() {
        // Rewrites explainn itself in the same way; null or empty values are returned untouched.
        if (!TextUtils.isEmpty(explainn)) {
            if (explainn.contains("&&")) {
                explainn = explainn.replace("&&", "\n");
            }
        }
        return this.explainn;
    }

    public void setExplainn(String explainn) {
        this.explainn = explainn;
    }

    public String getIs_high_test() {
        return this.is_high_test;
    }

    public void setIs_high_test(String is_high_test) {
        this.is_high_test = is_high_test;
    }

    public String getRecovery() {
        // Rewrites recovery itself in the same way as getTitle.
        if (!TextUtils.isEmpty(recovery)) {
            if (recovery.contains("&&")) {
                recovery = recovery.replace("&&", "\n");
            }
        }
        return this.recovery;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    public String getNumber_number() {
        return this.number_number;
    }

    public void setNumber_number(String number_number) {
        this.number_number = number_number;
    }

    public String getMedia_url() {
        return this.media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_img() {
        return this.media_img;
    }

    public void setMedia_img(String media_img) {
        this.media_img = media_img;
    }

    public String getChapter_title() {
        return this.chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getChapter_parent_title() {
        return this.chapter_parent_title;
    }

    public void setChapter_parent_title(String chapter_parent_title) {
        this.chapter_parent_title = chapter_parent_title;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIs_case() {
        // Both null and "" yield "-1", so callers never receive null or empty; a stored "1" is
        // returned as "1" and a stored "" as "-1".
        return (TextUtils.isEmpty(this.is_case) || this.is_case == null)?"-1": this.is_case;
    }

    public void setIs_case(String is_case) {
        this.is_case = is_case;
    }

    public String getChapter_disorder_title() {
        return this.chapter_disorder_title;
    }

    public void setChapter_disorder_title(String chapter_disorder_title) {
        this.chapter_disorder_title = chapter_disorder_title;
    }

    public String getChapter_disorder_id() {
        // Unlike the parent id getter, this returns null if null was stored over the "" default.
        return this.chapter_disorder_id;
    }

    public void setChapter_disorder_id(String chapter_disorder_id) {
        this.chapter_disorder_id = chapter_disorder_id;
    }

    public String getChapter_disorder_parent_id() {
        // Needed because the constructor and the setter can overwrite the field's "" default with
        // null; a stored null is returned as "".
        return this.chapter_disorder_parent_id == null ? "" : this.chapter_disorder_parent_id;
    }

    public void setChapter_disorder_parent_id(String chapter_disorder_parent_id) {
        this.chapter_disorder_parent_id = chapter_disorder_parent_id;
    }

    public String getChapter_disorder_parent_title() {
        return chapter_disorder_parent_title;
    }

    public void setChapter_disorder_parent_title(String chapter_disorder_parent_title) {
        this.chapter_disorder_parent_title = chapter_disorder_parent_title;
    }

    public String getQuestionTiType() {
        return questionTiType;
    }

    public void setQuestionTiType(String questionTiType) {
        this.questionTiType = questionTiType;
    }

    public Boolean getContinue() {
        // Can return null after setContinue(null).
        return isContinue;
    }

    public void setContinue(Boolean aContinue) {
        isContinue = aContinue;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checking myDao first means a detached entity fails with DaoException before any database
        // call, instead of a NullPointerException on myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same detached check as delete; refresh reloads this instance through myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same detached check; update writes through myDao, which __setDaoSession derives from the
        // session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, refresh and update
        // throw, and getOption throws once its cached list is null. getOption reads daoSession
        // while the other three read myDao, which is why both are set together here.
        myDao = daoSession != null ? daoSession.getQuestionBeanDao() : null;
    }

    public String getBlanks_answer() {
        return blanks_answer;
    }

    public void setBlanks_answer(String blanks_answer) {
        this.blanks_answer = blanks_answer;
    }

    public String getMaterials_id() {
        return materials_id;
    }

    public void setMaterials_id(String materials_id) {
        this.materials_id = materials_id;
    }

    public String getSource() {
        // Like getTitle, converts "&&" to "\n" in the stored source and returns the field.
        if (!TextUtils.isEmpty(source)) {
            if (source.contains("&&")) {
                source = source.replace("&&", "\n");
            }
        }
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
