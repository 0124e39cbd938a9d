/*
 * Opens at the ARouter path /find/ConfirmOrderActivity with the title "确认订单". It keeps one
 * ConfirmOrderFragment and hands every activity result on to it.
 */
package com.lorlezo.module_find.activity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_find.fragment.ConfirmOrderFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Confirming an order and paying. The address picker and UnionPay's payment screen are started for
 * this activity's result, so their results are handed on to the fragment.
 */
@Route(path = "/find/ConfirmOrderActivity")
public class ConfirmOrderActivity extends BaseFragmentActivity {
    /**
     * Created together with the activity and returned by initFragment. This makes the fragment on
     * screen the same object that onActivityResult forwards to.
     */
    private final ConfirmOrderFragment fragment = new ConfirmOrderFragment();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("确认订单");
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever the request or result code, after the activity's own
        // handling. The fragment decides which results matter.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
