/*
 * Hosts AnswerCardFragment under /online/TiKuOnlineAnswerCardActivity, keeping the default layout,
 * and hands it the intent's extras Bundle as arguments.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.AnswerCardFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/TiKuOnlineAnswerCardActivity")
public class TiKuOnlineAnswerCardActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        // getExtras returns null when the intent carries none, and the fragment then has no
        // arguments.
        AnswerCardFragment fragment = new AnswerCardFragment();
        // the fragment reads its arguments: the extras its callers write
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
