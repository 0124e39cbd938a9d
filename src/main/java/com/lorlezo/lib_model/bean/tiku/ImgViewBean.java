/*
 * Pairs an image url with the tapped view's screen bounds so the preview library can zoom from
 * that view.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image for the zoomable preview: its url, and the on-screen bounds of the view that was
 * tapped, which the preview zooms from.
 */
public class ImgViewBean implements IThumbViewInfo {

    private String url;
    /**
     * Null until setBounds is called, since the constructor takes only the url.
     */
    private Rect mBounds;

    public ImgViewBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }
}
