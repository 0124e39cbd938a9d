/*
 * Holds three String lists; each getter returns the stored list itself, possibly null, and each
 * setter keeps the caller's list without copying it.
 */
package com.lorlezo.lib_model.bean.tiku;

import java.util.List;

public class QuestionImgBean {
    private List<String> explainn_img;
    private List<String> restore_img;
    private List<String> recovery_img;

    /**
     * The field is named explainn_img while these accessors use explain_img, so anything that maps
     * by field name sees explainn_img and anything that maps by getter sees explain_img.
     */
    public List<String> getExplain_img() {
        return explainn_img;
    }

    public void setExplain_img(List<String> explain_img) {
        this.explainn_img = explain_img;
    }

    public List<String> getRestore_img() {
        return restore_img;
    }

    public void setRestore_img(List<String> restore_img) {
        this.restore_img = restore_img;
    }

    public List<String> getRecovery_img() {
        return recovery_img;
    }

    public void setRecovery_img(List<String> recovery_img) {
        this.recovery_img = recovery_img;
    }
}
