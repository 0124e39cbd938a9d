/*
 * Routes /online/WrongQuestionActivity to a WrongQuestionFragment built from the app_id and
 * app_type string extras; an absent extra is passed on as null.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.WrongQuestionFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/WrongQuestionActivity")
public class WrongQuestionActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return WrongQuestionFragment.Companion.getInstance(getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_type"));
    }
}
