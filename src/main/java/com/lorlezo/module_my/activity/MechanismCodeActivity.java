/*
 * Institution-code screen whose fragment is kept in a field so that activity results can be handed
 * to it by hand. initFragment creates and stores the fragment. onActivityResult calls the base
 * class, then passes the same request code, result code and data to that fragment.
 */
package com.lorlezo.module_my.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.MechanismCodeFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Institution code: check and activate it, then choose the banks it unlocks. The choose screen is
 * opened from this activity (request 1102); its answer (1103 refresh, 1104 done) goes on to the
 * fragment.
 */
@Route(path = "/my/MechanismCodeActivity")
public class MechanismCodeActivity extends BaseFragmentActivity {
    /**
     * Set only in initFragment, so any result must arrive after the base class has asked for the
     * fragment; otherwise this is still null.
     */
    private MechanismCodeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("机构码");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        fragment = new MechanismCodeFragment();
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
