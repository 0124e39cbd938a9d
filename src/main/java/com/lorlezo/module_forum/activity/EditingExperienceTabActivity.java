package com.lorlezo.module_forum.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_forum.R;
import com.lorlezo.module_forum.fragment.EditingExperienceTabFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Editing one's experience tabs; the fragment sets the title.
 */
@Route(path = "/module_forum/EditingExperienceTabActivity")
public class EditingExperienceTabActivity extends BaseFragmentActivity {

    @Override
    @NotNull
    public Fragment initFragment() {
        return EditingExperienceTabFragment.Companion.getInstance(getIntent().getStringExtra("app_id"), getIntent().getStringExtra("app_type"),
                getIntent().getSerializableExtra("mCategoryBean"));
    }

    /** Back (the key or the title's button) lets the fragment save changed tags before it finishes. */
    @Override
    public void onBackPressed() {
        ((EditingExperienceTabFragment) getSupportFragmentManager().findFragmentById(R.id.fl_default_content)).back();
    }
}
