/*
 * Holds one chapter sync result: a time string, the chapters to add or update as ChapterBean
 * objects, and the deletions. The deletions are kept as a raw Gson JsonArray whose elements a
 * caller reads or converts itself.
 */
package com.lorlezo.lib_model.bean.tiku;

import com.google.gson.JsonArray;

import java.util.List;

public class ChapterListBean {

    private String time;
    private List<ChapterBean> update;
    private JsonArray delete;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ChapterBean> getUpdate() {
        return update;
    }

    public void setUpdate(List<ChapterBean> update) {
        this.update = update;
    }

    public JsonArray getDelete() {
        return delete;
    }

    public void setDelete(JsonArray delete) {
        this.delete = delete;
    }

    /**
     * Shape of one delete entry: a single chapter id kept as a string.
     */
    public static class DeleteBean {
        /**
         * chapter_id : 2
         */

        private String chapter_id;

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }
    }
}
