/*
 * Opens at the ARouter path /course/CollectVideoPlayActivity and hosts one
 * CollectVideoPlayFragment, with the base activity's default title bar hidden once super.onCreate
 * has run.
 */
package com.lorlezo.module_course.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.CollectVideoPlayFragment;

@Route(path = "/course/CollectVideoPlayActivity")
public class CollectVideoPlayActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the page draws its own title bar
        setHideDefaultayout();
    }

    @Override
    public Fragment initFragment() {
        // A fresh fragment with no arguments; nothing from this activity's intent is handed to it
        // here.
        return new CollectVideoPlayFragment();
    }
}
