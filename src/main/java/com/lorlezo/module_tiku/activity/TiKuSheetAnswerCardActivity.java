/*
 * Hosts the answer card fragment and gives it this activity's intent extras as its arguments.
 */
package com.lorlezo.module_tiku.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetAnswerCardFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A sheet's answer card. The fragment reads its keys from the arguments and its presenter from the
 * intent, so the intent's extras are handed on as the arguments.
 */
@Route(path = "/module_tiku/TiKuSheetAnswerCardActivity")
public class TiKuSheetAnswerCardActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        TiKuSheetAnswerCardFragment fragment = new TiKuSheetAnswerCardFragment();
        // getExtras returns null when the intent carries no extras, and the fragment then gets
        // null arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
