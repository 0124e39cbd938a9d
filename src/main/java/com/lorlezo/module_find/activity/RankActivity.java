/*
 * Opens at the ARouter path /find/RankActivity with the default title bar hidden and hosts one
 * RankFragment.
 */
package com.lorlezo.module_find.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_find.fragment.RankFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A mock exam's leaderboard; its pages read find_exam_id from this activity's intent and draw their
 * own title bar.
 */
@Route(path = "/find/RankActivity")
public class RankActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        // No arguments are set here; the intent data stays on the activity for the pages below.
        return new RankFragment();
    }
}
