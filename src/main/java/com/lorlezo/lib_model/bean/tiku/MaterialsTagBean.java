/*
 * Plain holder tying a materials_id to a tag and an app_type; unlike MaterialsBean it is not
 * Serializable.
 */
package com.lorlezo.lib_model.bean.tiku;

public class MaterialsTagBean {
    private String materials_id;
    private String tag;
    private String app_type;

    /**
     * Takes the values in field order: id, tag, then app_type.
     */
    public MaterialsTagBean(String materials_id, String tag, String app_type) {
        this.materials_id = materials_id;
        this.tag = tag;
        this.app_type = app_type;
    }

    /**
     * Leaves all three fields null until their setters run.
     */
    public MaterialsTagBean() {
    }

    public String getMaterials_id() {
        return materials_id;
    }

    public void setMaterials_id(String materials_id) {
        this.materials_id = materials_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
