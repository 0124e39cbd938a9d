/*
 * Opens at the ARouter path /module_forum/CircleAttentionActivity and hides the default title bar.
 * It hosts the fragment from CircleAttentionFragment's factory.
 */
package com.lorlezo.module_forum.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.fragment.CircleAttentionFragment;

import org.jetbrains.annotations.NotNull;

/**
 * The circles by category, to follow or open (hosts CircleAttentionFragment).
 */
@Route(path = "/module_forum/CircleAttentionActivity")
public class CircleAttentionActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        // The factory takes no input, so this screen reads nothing from its intent.
        return CircleAttentionFragment.Companion.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }
}
