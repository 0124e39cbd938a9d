/*
 * Routes /online/TiKuOnlineChooseInterestingActivity to a fragment built from the from_type_,
 * mechanism_num and mechanism_code string extras. The key from_type_ includes its trailing
 * underscore, so callers must write it the same way; an absent extra arrives as null.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.choose_interesting.TiKuOnlineChooseInterestingFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/TiKuOnlineChooseInterestingActivity")
public class TiKuOnlineChooseInterestingActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        return TiKuOnlineChooseInterestingFragment.Companion.getInstance(getIntent().getStringExtra("from_type_"), getIntent().getStringExtra("mechanism_num"), getIntent().getStringExtra("mechanism_code"));
    }
}
