/*
 * The presenter drives this screen through the contract methods: setTabData builds the tabs,
 * checkUpdate queues the update task, and pushJumpNavigate follows a push. showADDialog runs
 * whenever the view model posts an ad value. All start-up dialogs go through one HomeTaskManager,
 * by adding tasks and then calling execute. Tab switches are published as the view model's current
 * position.
 */
package com.lorlezo.lorlezo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorlezo.module_my.fragment.MyHomePageFragment;
import com.lorlezo.lib_model.base.activity.BasePresenterActivity;
import com.lorlezo.lib_model.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean;
import com.lorlezo.lib_model.util.ADJumpUtils;
import com.lorlezo.lib_model.viewmodel.HomePageViewModel;
import com.lorlezo.lorlezo.R;
import com.lorlezo.lorlezo.contract.HomePageContract;
import com.lorlezo.lorlezo.help.HomeGuideTask;
import com.lorlezo.lorlezo.help.HomeTaskManager;
import com.lorlezo.lorlezo.help.HomeUpdateTask;
import com.lorlezo.lorlezo.help.HomeWebAdTask;
import com.lorlezo.lorlezo.presenter.HomePagePresenter;
import com.lorlezo.module_tiku_online.fragment.QuestionBankHomeOnlineFragment;
import com.lorlezo.module_forum.fragment.ForumHomePageFragment;

import java.util.ArrayList;

/**
 * The home page: one tab per part of the app (the presenter decides which), the start-up tasks in
 * turn (the update check, the question bank's image ad, the newbie guide), and the push message that
 * opened it ("jpush_json_str"). Written in Java: HomePageContract.View's `intent` is Activity's
 * getIntent(). The tab pages share HomePageViewModel with it.
 */
@Route(path = "/app/HomePageActivity")
public class HomePageActivity extends BasePresenterActivity<String, HomePageContract.View, HomePageContract.Presenter>
        implements HomePageContract.View {

    private final HomePagePresenter mPresenter = new HomePagePresenter();
    private HomeTaskManager taskManager;
    /**
     * Scoped to this activity by ViewModelProvider(this), so it survives configuration changes.
     */
    private HomePageViewModel viewModel;

    @Override
    public IPresenter<HomePageContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // before super.onCreate, whose refresh() sets the tabs and starts the update check
        taskManager = new HomeTaskManager(this);
        viewModel = new ViewModelProvider(this).get(HomePageViewModel.class);
        super.onCreate(savedInstanceState);
        // the question bank's page posts its image ad, or null when it has none
        viewModel.getHomeWebAdBean().observe(this, bean -> showADDialog());
        // A launch without a push gives a null string, which the presenter receives as is.
        mPresenter.handleOpenJPushMessage(getIntent().getStringExtra("jpush_json_str"));
    }

    /** A push opens this page again (singleTask) with its message. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so later getIntent() calls, including the contract's intent, see
        // the push's intent instead of the first one.
        setIntent(intent);
        mPresenter.handleOpenJPushMessage(intent.getStringExtra("jpush_json_str"));
    }

    /**
     * The page of each tab. A module's home page takes its line here once the module is in the
     * build; until then its tab shows an empty page.
     */
    private Fragment tabFragment(String title) {
        // A switch on a String compares with equals, so a title must match exactly; "我 " with a
        // trailing space falls to the default.
        switch (title) {
            case "我":
                return new MyHomePageFragment();
            case "题库":
                return new QuestionBankHomeOnlineFragment();
            case "论坛":
                return new ForumHomePageFragment();
            case "商城":
                return new com.lorlezo.module_find.fragment.ShopHomeFragment();
            case "课程":
                return new com.lorlezo.module_course.fragment.CourseHomeFragment();
            default:
                return new Fragment();
        }
    }

    /** Tab pages start some screens for this activity's result (the shop's category picker): hand it on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result whatever its requestCode, so each must
        // ignore codes it did not send.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        // One page per tab in the same order, so tab position i shows fragments.get(i).
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (CustomTabEntity tab : tabData) {
            fragments.add(tabFragment(tab.getTabTitle()));
        }
        CommonTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabData(tabData, this, R.id.fl_home_content, fragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // a tab page that loads when it is shown (the 课程 tab) learns it through its visible hint
                fragments.get(position).setUserVisibleHint(true);
                // Set after the hint, so observers of the current position see the new index, for
                // example 2 for the third tab.
                viewModel.getHomeCurrentPosition().setValue(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void pushJumpNavigate(String andUrl, String type) {
        // ADJumpUtils is a Kotlin object, reached from Java through INSTANCE.
        ADJumpUtils.INSTANCE.jumpActivityNew(andUrl, type, this);
    }

    @Override
    public void checkUpdate() {
        taskManager.addTask(HomeUpdateTask.Companion.getInstance(this));
        taskManager.execute();
    }

    /** The image ad, if the question bank has one, then the newbie guide, after the tasks before them. */
    @Override
    public void showADDialog() {
        // Reads the latest value, not the observer's argument, so a call from the presenter acts
        // the same as one from the observer.
        ItemAdBean bean = viewModel.getHomeWebAdBean().getValue();
        if (bean != null) {
            taskManager.addTask(HomeWebAdTask.Companion.getInstance(this, bean));
        }
        // The guide is queued whether or not there is an ad, and after the ad when there is one.
        taskManager.addTask(HomeGuideTask.Companion.getInstance(this));
        taskManager.execute();
    }
}
