// Stand-in for Android-PickerView 4.1.x (not served): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    /** Called with the inflated custom layout, so the caller can bind its own buttons. */
    void customLayout(View v);
}
