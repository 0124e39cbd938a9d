/*
 * Holds one page of circle posts as two lists, the ordinary posts and the pinned ones. Each
 * element is a ListBean with a post's text, author, images, counters and share data. The server's
 * values, counts and yes/no flags included, are all kept as strings, so callers parse or compare
 * them as text. A few ListBean fields do not come from the server: the list code sets the item
 * type, adds a ToupiaoBean for vote posts and fills the year and day labels. Every accessor reads
 * or writes its field directly, with no copying and no checks.
 */
package com.lorlezo.lib_model.bean.Forum;

import java.io.Serializable;
import java.util.List;

/**
 * One page of circle posts (/circle/circle_list): the posts in list, and the pinned ones in top_list.
 * ListBean is one post, also the payload of /circle/circle_detail; counts and flags are strings.
 */
public class CircleBean implements Serializable {
    /**
     * Null until set. getList hands back this same list object, so edits through it change the
     * page.
     */
    private List<ListBean> list;
    /**
     * Kept apart from list and null when never set, so check it before iterating.
     */
    private List<ListBean> top_list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through this bean.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBean> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<ListBean> top_list) {
        this.top_list = top_list;
    }

    /**
     * A plain mutable holder with no equals or hashCode override, so two posts with the same id
     * are still different objects in lists and maps.
     */
    public static class ListBean implements Serializable {
        /** Set by the presenter that lists the posts; not part of the server's JSON. */
        private int itemType;
        /** Filled by the client for a vote post; not part of the server's JSON. */
        private ToupiaoBean toupiaoBean;
        /** The personal list's year and "day/month" labels, filled by the client. */
        private String year;
        private String day;
        private String id;
        private String app_id;
        private String title;
        private String content;
        private String type;
        private String cycle_property;
        /**
         * Image addresses in order. May be null as well as empty, since nothing sets a default.
         */
        private List<String> img_url;
        private String author;
        private String author_id;
        private String avatar;
        private String big_user_id;
        /**
         * This flag, like is_digg, is_oppos and is_coll, is a string, so code tests it by its text
         * value.
         */
        private String is_official;
        private String postgraduate_name;
        private List<String> vip_imgs;
        private CateInfoBean cate_info;
        /**
         * Creation and update times arrive as text in whatever form the server sends; nothing here
         * parses them.
         */
        private String ctime;
        private String utime;
        /**
         * Counters are strings. Code that changes one after a like must parse it, adjust it and
         * write it back as text, and a null or non-numeric value will not parse.
         */
        private String digg_count;
        private String is_digg;
        private String oppos_count;
        private String is_oppos;
        private String comment_count;
        private String collection_count;
        private String is_coll;
        /** Where the personal list's next page starts. */
        private String create_timestamp;
        private String attention_status;
        /**
         * Title, header and url used when the post is shared; any of them may be null.
         */
        private String share_title;
        private String share_header;
        private String share_url;

        /**
         * Returns the id text as received, or null before the bean is filled.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCycle_property() {
            return cycle_property;
        }

        public void setCycle_property(String cycle_property) {
            this.cycle_property = cycle_property;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBig_user_id() {
            return big_user_id;
        }

        public void setBig_user_id(String big_user_id) {
            this.big_user_id = big_user_id;
        }

        public String getIs_official() {
            return is_official;
        }

        public void setIs_official(String is_official) {
            this.is_official = is_official;
        }

        public String getPostgraduate_name() {
            return postgraduate_name;
        }

        public void setPostgraduate_name(String postgraduate_name) {
            this.postgraduate_name = postgraduate_name;
        }

        public List<String> getVip_imgs() {
            return vip_imgs;
        }

        public void setVip_imgs(List<String> vip_imgs) {
            this.vip_imgs = vip_imgs;
        }

        public CateInfoBean getCate_info() {
            return cate_info;
        }

        public void setCate_info(CateInfoBean cate_info) {
            this.cate_info = cate_info;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public String getDigg_count() {
            return digg_count;
        }

        public void setDigg_count(String digg_count) {
            this.digg_count = digg_count;
        }

        public String getIs_digg() {
            return is_digg;
        }

        public void setIs_digg(String is_digg) {
            this.is_digg = is_digg;
        }

        public String getOppos_count() {
            return oppos_count;
        }

        public void setOppos_count(String oppos_count) {
            this.oppos_count = oppos_count;
        }

        public String getIs_oppos() {
            return is_oppos;
        }

        public void setIs_oppos(String is_oppos) {
            this.is_oppos = is_oppos;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getCollection_count() {
            return collection_count;
        }

        public void setCollection_count(String collection_count) {
            this.collection_count = collection_count;
        }

        public String getIs_coll() {
            return is_coll;
        }

        public void setIs_coll(String is_coll) {
            this.is_coll = is_coll;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public String getAttention_status() {
            return attention_status;
        }

        public void setAttention_status(String attention_status) {
            this.attention_status = attention_status;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_header() {
            return share_header;
        }

        public void setShare_header(String share_header) {
            this.share_header = share_header;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * Returns 0 until the list code sets a type, since an int field starts at 0.
         */
        public int getItemType() {
            return itemType;
        }

        /**
         * Any int is stored unchecked.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Null for posts that are not votes, or whose vote has not been filled yet.
         */
        public ToupiaoBean getToupiaoBean() {
            return toupiaoBean;
        }

        public void setToupiaoBean(ToupiaoBean toupiaoBean) {
            this.toupiaoBean = toupiaoBean;
        }

        public String getYear() {
            return year;
        }

        /**
         * The labels are plain text set by the client and are not checked against ctime.
         */
        public void setYear(String year) {
            this.year = year;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

    }

    /** A vote: its question and the options to pick from. */
    public static class ToupiaoBean implements Serializable {
        private String title;
        /**
         * Option texts in display order; null until set.
         */
        private List<String> reasonList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, so the caller shares it with this bean.
         */
        public List<String> getReasonList() {
            return reasonList;
        }

        public void setReasonList(List<String> reasonList) {
            this.reasonList = reasonList;
        }

    }
}
