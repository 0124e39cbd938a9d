/*
 * Hosts TiKuDetailFragment, the fragment the detail listeners act on, under
 * /online/TiKuQuestionDetailsActivity, with the intent's extras as its arguments.
 */
package com.lorlezo.module_tiku_online.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.detail.TiKuDetailFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/TiKuQuestionDetailsActivity")
public class TiKuQuestionDetailsActivity extends BaseFragmentActivity {

    @NotNull
    @Override
    public Fragment initFragment() {
        // When the intent carries no extras, getExtras returns null and the fragment has no
        // arguments.
        TiKuDetailFragment fragment = new TiKuDetailFragment();
        // the fragment reads its arguments: the extras its callers write
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
