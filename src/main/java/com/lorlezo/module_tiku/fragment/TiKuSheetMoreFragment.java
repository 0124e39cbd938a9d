/*
 * Shows a grid of question sheets that the presenter loads, and opens a detail screen for
 * whichever sheet a logged-in user taps. initView first resolves the app id and type from the
 * fragment arguments, falling back to TiKuOnLineHelper, and then builds the grid. initData and
 * onEventResume both ask the presenter for data. The presenter hands results back through
 * updateDataView, which swaps the list used by both the adapter and the click handler.
 * Payment-success messages from EventBus trigger a reload through postEventResume, and a
 * configuration change recomputes the column count.
 */
package com.lorlezo.module_tiku.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_model.adapter.ItemSheetPicAdapter;
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_model.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity;
import com.lorlezo.module_tiku.contract.TiKuSheetMoreContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetMorePresenter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import q.rorbin.badgeview.DisplayUtil;

public class TiKuSheetMoreFragment extends BasePresenterFragment<String,TiKuSheetMoreContract.View,TiKuSheetMoreContract.Presenter> implements TiKuSheetMoreContract.View {

    /**
     * Created together with the fragment so that getPresenter always returns this same instance,
     * which the rest of the fragment calls directly.
     */
    private TiKuSheetMorePresenter mPresenter = new TiKuSheetMorePresenter();
    private RecyclerView recycler_view;
    /**
     * The adapter made here is replaced in initRecyclerView. onConfigurationChanged reattaches
     * whatever this field holds at that time.
     */
    private ItemSheetPicAdapter adapter = new ItemSheetPicAdapter();
    /**
     * The click handler reads from this field, so it must always hold the same list the adapter
     * shows; updateDataView keeps the two in step.
     */
    private List<TiKuQuestionSheetMoreBean> list = new ArrayList<>();
    private String appId;
    private String appType;
    /**
     * The keys "app_id" and "app_type" must match the ones initView reads. A null or empty value
     * is later replaced by the helper's current app id or type.
     */
    public static TiKuSheetMoreFragment getInstance(String appId, String appType){
        TiKuSheetMoreFragment fragment = new TiKuSheetMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("app_id",appId);
        bundle.putString("app_type",appType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @NotNull
    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_more;
    }

    @Override
    protected void initView() {
        super.initView();
        // With no arguments, for example when the fragment is built directly rather than through
        // getInstance, both values come from the helper.
        if (getArguments() == null) {
            appId = TiKuOnLineHelper.INSTANCE.getCurrentAppId();
            appType = TiKuOnLineHelper.INSTANCE.getCurrentAppType();

        } else {
            appId = TextUtils.isEmpty(getArguments().getString("app_id"))?TiKuOnLineHelper.INSTANCE.getCurrentAppId():getArguments().getString("app_id");
            appType = TextUtils.isEmpty(getArguments().getString("app_type"))?TiKuOnLineHelper.INSTANCE.getCurrentAppType():getArguments().getString("app_type");
        }
        recycler_view = mView.findViewById(R.id.recycler_view);
        // The title comes from the host activity's "cate_name" extra. The cast requires the host
        // to be a TiKuSheetMoreActivity.
        String newTitle = mActivity.getIntent().getStringExtra("cate_name");
        if (newTitle != null) {
            ((TiKuSheetMoreActivity) mActivity).setDefaultTitle(newTitle);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new ItemSheetPicAdapter();
        // Columns are the screen width divided by 120dp in pixels, using integer division. For
        // example, 1080px at density 3 gives 1080 / 360 = 3 columns.
        int spanCount = ScreenUtils.getScreenWidth()/ DisplayUtil.dp2px(mActivity,120);
        GridLayoutManager manager = new GridLayoutManager(getContext(),spanCount);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(adapter);
        // The empty view shows the "no data" text until the presenter delivers items.
        adapter.setEmptyView(showLogoNullDataView("暂无数据"));
        recycler_view.setNestedScrollingEnabled(false);
        // Starts out bound to the empty initial list. Items arrive later through updateDataView.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap from a user who is not logged in is dropped without feedback.
                if (!UserUtils.Static.isLogin()) {
                    return;
                }
                // The position indexes the field list, which updateDataView keeps identical to the
                // adapter's data.
                TiKuQuestionSheetMoreBean bean = list.get(i);
                // Each branch compares null-first, so a null sheet type falls through to the default.
                if ("50".equals(bean.getSheet_type())) {
                    // Each route passes the sheet id and type along with the resolved app id and
                    // type. Only the extra fields differ from branch to branch.
                    ARouter.getInstance().build("/tiku/FindExamIntroduceActivity").
                            withString("sheet_id", bean.getSheet_id()).
                            withString("sheet_type", bean.getSheet_type()).
                            withString("app_id", appId).
                            withString("app_type", appType).
                            navigation();
                } else if ("60".equals(bean.getSheet_type())) {
                    ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity").
                            withString("sheet_id", bean.getSheet_id()).
                            withString("level", bean.getIs_level()).
                            withString("sheet_type", bean.getSheet_type()).
                            withBoolean("is_case", true).
                            withString("app_id",appId).
                            withString("app_type",appType).
                            navigation();
                } else if ("70".equals(bean.getSheet_type())) {

                    // Before this route, the helper's current app id and type are copied into its
                    // course fields. The route itself still receives the fragment's own appId and
                    // appType.
                    TiKuOnLineHelper.INSTANCE.setCurrentCourseAppId(TiKuOnLineHelper.INSTANCE.getCurrentAppId());
                    TiKuOnLineHelper.INSTANCE.setCurrentCourseAppType(TiKuOnLineHelper.INSTANCE.getCurrentAppType());

                    ARouter.getInstance().build("/tiku/CustomsClearanceTextbooksActivity").
                            withString("sheet_id", bean.getSheet_id()).
                            withString("is_coll", bean.getIs_coll()).
                            withString("sheet_type", bean.getSheet_type()).
                            withString("app_id",appId).
                            withString("app_type",appType).
                            navigation();
                } else {
                    // Any other sheet type, including null, opens the details screen without the
                    // is_case flag.
                    ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity").
                            withString("sheet_id", bean.getSheet_id()).
                            withString("sheet_type", bean.getSheet_type()).
                            withString("level", bean.getIs_level()).
                            withString("app_id",appId).
                            withString("app_type",appType).
                            navigation();
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The first load happens here. Later loads come from onEventResume.
        getDataBatch();
    }

    private void getDataBatch() {
        mPresenter.updateData();
    }

    @Override
    public void updateDataView(@NotNull List<TiKuQuestionSheetMoreBean> list) {
        // The reference is replaced rather than copied into, so that later clicks index the newly
        // delivered list.
        this.list = list;
        adapter.setNewData(list);
    }

    @Override
    public void updateDataViewError() {
        // On failure the previous list stays on screen and only a toast is shown.
        ToastUtils.showShort("连接失败，请稍后重试");
    }

    @Override
    public void onEventResume() {
        // Reloads the whole list from the presenter each time a resume event is posted.
        getDataBatch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        // A "pay_sucess" or "wx_pay_success" message, such as one sent after a purchase, triggers
        // a full reload.
        if (!StringUtils.isTrimEmpty(msg) && msg.equals("pay_sucess")
                || msg.equals("wx_pay_success")) {
            postEventResume();
        }
    }

    /**
     * 当分辨率发生变化了
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the column count from the new screen width. A fresh layout manager is needed
        // because the span count is fixed when the manager is constructed.
        int spanCount = ScreenUtils.getScreenWidth()/ DisplayUtil.dp2px(mActivity,120);
        GridLayoutManager manager = new GridLayoutManager(getContext(),spanCount);
        // Guards the case where the configuration changes before initView has found the
        // RecyclerView.
        if (recycler_view != null) {
            recycler_view.setLayoutManager(manager);
            recycler_view.setAdapter(adapter);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the "sheet_list_more" entry from default MMKV storage whenever the view is torn
        // down.
        MMKV.defaultMMKV().removeValueForKey("sheet_list_more");
    }
}
