/*
 * Hosts a single PerfectUserInfoFragment, created together with the activity and returned by
 * initFragment. The default layout is hidden. Every result the activity receives is forwarded to
 * that same fragment instance.
 */
package com.lorlezo.module_tiku.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.PerfectUserInfoFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Completing the profile. The pickers are started for this activity's result, so their results are
 * handed on to the fragment; the fragment draws its own title bar.
 */
@Route(path = "/tiku/PerfectUserInfoActivity")
public class PerfectUserInfoActivity extends BaseFragmentActivity {
    /**
     * Kept in a field so that onActivityResult reaches the same instance the base class shows; a
     * new instance in initFragment would receive nothing.
     */
    private final PerfectUserInfoFragment fragment = new PerfectUserInfoFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, unchanged, including a null data intent.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
