// Stand-in for XSkinLoader (not served): only the member this app calls. The real factory records
// skinnable views for a later skin switch; the app never switches skins, so the inflater keeps
// AppCompat's own factory and nothing is recorded.
package com.wind.me.xskinloader;

import android.app.Activity;

public class SkinInflaterFactory {

    public static void setFactory(Activity activity) {
    }
}
