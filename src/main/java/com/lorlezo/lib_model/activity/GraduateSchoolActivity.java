package com.lorlezo.lib_model.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_model.fragment.GraduateSchoolFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Picks a school ("type" "1") or a hospital ("2"); the fragment reads the extra from this intent,
 * sets the title and returns the choice as this activity's result.
 */
@Route(path = "/lib_model/GraduateSchoolActivity")
public class GraduateSchoolActivity extends BaseFragmentActivity {
    @NotNull
    @Override
    public Fragment initFragment() {
        return new GraduateSchoolFragment();
    }
}
