/*
 * Hosts TiKuOnlineRandomAnswerCardFragment under /online/TiKuOnlineRandomAnswerCardActivity,
 * keeping the default layout, and gives it the intent's extras as arguments.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.TiKuOnlineRandomAnswerCardFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/TiKuOnlineRandomAnswerCardActivity")
public class TiKuOnlineRandomAnswerCardActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        // The extras Bundle goes over as it is; when the intent carries none, getExtras returns
        // null and the fragment has no arguments.
        TiKuOnlineRandomAnswerCardFragment fragment = new TiKuOnlineRandomAnswerCardFragment();
        // the fragment reads its arguments: the extras its callers write
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
