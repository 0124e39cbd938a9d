/*
 * Serializable holder for a material's id, title, title image URL and tag; its title getter turns
 * "&&" separators into line breaks and keeps the result.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.text.TextUtils;

import java.io.Serializable;

public class MaterialsBean implements Serializable{
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1213331122331L;
    private String materials_id;
    private String materials_title;
    private String materials_title_img_url;
    private String tag;


    /**
     * Leaves tag null; set it with setTag.
     */
    public MaterialsBean(String materials_id, String materials_title, String materials_title_img_url) {
        this.materials_id = materials_id;
        this.materials_title = materials_title;
        this.materials_title_img_url = materials_title_img_url;
    }

    public MaterialsBean() {
    }


    public String getMaterials_id() {
        return materials_id;
    }

    public void setMaterials_id(String materials_id) {
        this.materials_id = materials_id;
    }

    /**
     * TextUtils.isEmpty covers both null and "", which are returned unchanged. Otherwise each "&&"
     * becomes a newline and is stored back, so "a&&b" reads as "a" and "b" on two lines from the
     * first call on.
     */
    public String getMaterials_title() {
        if (!TextUtils.isEmpty(materials_title) && materials_title.contains("&&")) {
            materials_title = materials_title.replace("&&", "\n");
        }
        return materials_title;
    }

    public void setMaterials_title(String materials_title) {
        this.materials_title = materials_title;
    }

    public String getMaterials_title_img_url() {
        return materials_title_img_url;
    }

    public void setMaterials_title_img_url(String materials_title_img_url) {
        this.materials_title_img_url = materials_title_img_url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
