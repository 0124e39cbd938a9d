// Stand-in for XSkinLoader (not served): only the members this app calls. No skin package is ever
// loaded by the app, so each call applies the app's own resource to the view.
package com.wind.me.xskinloader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager get() {
        return INSTANCE;
    }

    /** A colour or a drawable resource becomes the view's background. */
    public void setViewBackground(View view, int resId) {
        view.setBackground(ContextCompat.getDrawable(view.getContext(), resId));
    }

    /** A colour (or colour state list) resource becomes the text colour of a TextView. */
    public void setTextViewColor(View view, int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColorStateList(view.getContext(), resId));
        }
    }

    public void setImageDrawable(ImageView view, int resId) {
        view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), resId));
    }
}
