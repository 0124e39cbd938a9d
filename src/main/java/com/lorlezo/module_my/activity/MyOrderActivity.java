/*
 * Order screen that starts with MyOrderFragment and hands every activity result to whichever of
 * its fragments are showing. onCreate sets a fixed default title, and initFragment supplies the
 * list fragment.
 */
package com.lorlezo.module_my.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_my.fragment.MyOrderFragment;

import org.jetbrains.annotations.NotNull;

/**
 * My orders; an order's detail opens over the list (skipToFragment). UnionPay answers this
 * activity ("pay_result"), so its results go on to the payment fragments shown.
 */
@Route(path = "/my/MyOrderActivity")
public class MyOrderActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("我的订单");
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return new MyOrderFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hidden or detached fragments are skipped, and every visible one gets the same result.
        // getFragments lists only this manager's direct fragments, so a nested child fragment gets
        // the result only if its parent passes it on.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
