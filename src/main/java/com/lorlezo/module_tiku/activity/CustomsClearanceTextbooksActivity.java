/*
 * Shows the textbook fragment under its router path with the base activity's default layout
 * hidden. Six intent extras are passed to the fragment's factory as arguments.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.CustomsClearanceTextbooksFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A level-pass textbook ("isCollect" true: its collected sections). The fragment draws its own
 * title bar.
 */
@Route(path = "/tiku/CustomsClearanceTextbooksActivity")
public class CustomsClearanceTextbooksActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, so the base activity has set up its layout before it is
        // hidden.
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // isCollect is false when the extra is absent; the string extras are null when missing and
        // are passed on as null.
        return CustomsClearanceTextbooksFragment.Companion.getInstance(getIntent().getBooleanExtra("isCollect", false),
                getIntent().getStringExtra("is_coll"), getIntent().getStringExtra("sheet_id"),
                getIntent().getStringExtra("sheet_type"), getIntent().getStringExtra("app_id"),
                getIntent().getStringExtra("app_type"));
    }
}
