/*
 * Routed host screen for the collected-questions fragment. BaseFragmentActivity takes its content
 * from initFragment, which hands back the single fragment this activity creates.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.TiKuSheetCollectFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/module_tiku/TiKuSheetCollectActivity")
public class TiKuSheetCollectActivity extends BaseFragmentActivity {

    /**
     * Created when the activity object is constructed, so every call to initFragment returns this
     * same instance rather than a new one.
     */
    private TiKuSheetCollectFragment fragment = new TiKuSheetCollectFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return fragment;
    }
}
