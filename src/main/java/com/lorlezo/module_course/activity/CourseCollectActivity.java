package com.lorlezo.module_course.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_course.fragment.CourseCollectFragment;

@Route(path = "/course/CourseCollectActivity")
public class CourseCollectActivity extends BaseFragmentActivity {
    @Override
    public Fragment initFragment() {
        return new CourseCollectFragment();
    }
}
