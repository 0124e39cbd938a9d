/*
 * Supplies a bare androidx Fragment under /online/TestGridAdActivity; a Fragment with no layout
 * creates no view, so the base activity hosts nothing inside its frame.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;

import org.jetbrains.annotations.NotNull;

/**
 * The route table's /online/TestGridAdActivity: no fragment and no caller stand in the code, so the
 * screen is an empty page under the title bar.
 */
@Route(path = "/online/TestGridAdActivity")
public class TestGridAdActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return new Fragment();
    }
}
