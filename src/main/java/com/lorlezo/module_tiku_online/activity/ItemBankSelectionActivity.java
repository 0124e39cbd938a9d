/*
 * Hosts the ItemBankSelectionFragment from getInstance under /online/ItemBankSelectionActivity
 * with the default layout hidden, and lets that fragment handle Back on its first page.
 */
package com.lorlezo.module_tiku_online.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku_online.fragment.addtiku.ItemBankSelectionFragment;

import org.jetbrains.annotations.NotNull;

@Route(path = "/online/ItemBankSelectionActivity")
public class ItemBankSelectionActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideDefaultayout();
    }

    @NotNull
    @Override
    public Fragment initFragment() {
        return ItemBankSelectionFragment.Companion.getInstance();
    }

    /** On the first page the fragment asks about unsaved changes; a child level goes back to it. */
    @Override
    public void onBackPressed() {
        // The cast treats the first fragment the manager lists as the ItemBankSelectionFragment,
        // so it must stay first; on this branch the activity itself never finishes, since
        // super.onBackPressed isn't called.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            ((ItemBankSelectionFragment) getSupportFragmentManager().getFragments().get(0)).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
