/*
 * Holds one banner entry, with separate link and image addresses per platform plus an ad id and a
 * type. It only stores these strings and does not check or pick between them.
 */
package com.lorlezo.lib_model.bean.tiku;

public class TiKuBannerBean {

    /**
     * Links and images come in parallel sets named by prefix (ios_, and_), and a caller reads the
     * pair for its own platform. pad_img_url is an image with no link field of its own.
     */
    private String ios_url;
    private String and_url;
    private String ad_id;
    /**
     * Kept as a raw string. The class defines no set of allowed values, so callers must handle
     * unknown ones.
     */
    private String type;
    private String ios_img_url;
    private String and_img_url;
    private String pad_img_url;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getAnd_url() {
        return and_url;
    }

    public void setAnd_url(String and_url) {
        this.and_url = and_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIos_img_url() {
        return ios_img_url;
    }

    public void setIos_img_url(String ios_img_url) {
        this.ios_img_url = ios_img_url;
    }

    public String getAnd_img_url() {
        return and_img_url;
    }

    public void setAnd_img_url(String and_img_url) {
        this.and_img_url = and_img_url;
    }

    public String getPad_img_url() {
        return pad_img_url;
    }

    public void setPad_img_url(String pad_img_url) {
        this.pad_img_url = pad_img_url;
    }
}
