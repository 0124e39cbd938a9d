package com.lorlezo.lib_model.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.base.activity.BaseActivity;

/**
 * The route table names this screen, but no page for it and no caller exist: it is only the shell
 * that the table needs (README).
 */
@Route(path = "/lib_model/LeaveMessageActivity")
public class LeaveMessageActivity extends BaseActivity {
    @Override
    protected int initLayout() {
        return R.layout.activity_base_fragment;
    }
}
