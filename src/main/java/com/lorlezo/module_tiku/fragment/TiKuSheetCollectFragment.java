/*
 * Collected-questions fragment whose presenter sends either a flat question list or a chapter tree
 * into one RecyclerView. The flat list appears in a six-column grid and the tree in a linear list
 * with dividers. Each adapter is created on its first delivery and reused afterwards, while the
 * field lists are cleared and refilled. The host's right title text opens a "redo" confirmation
 * that asks the presenter to clear answer records. Listed bus events cause a refresh through the
 * resume hook. The code casts mActivity to TiKuSheetCollectActivity, so it must run inside that
 * activity.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment;
import com.lorlezo.lib_model.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.app.UnlockBean;
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean;
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionTwoBean;
import com.lorlezo.lib_model.bean.tiku.SheetChapter;
import com.lorlezo.lib_model.help.DialogHelper;
import com.lorlezo.lib_model.help.RecyclerDecorationHelper;
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.library.adapter.base.entity.node.BaseNode;
import com.lorlezo.module_tiku.R;
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity;
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter;
import com.lorlezo.module_tiku.adapter.tree.TikuSheetExpandCompatListAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetCollectContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetCollectPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class TiKuSheetCollectFragment extends BasePresenterFragment<String,
        TiKuSheetCollectContract.View,
        TiKuSheetCollectContract.Presenter>implements TiKuSheetCollectContract.View {

    /**
     * The fragment owns this presenter, and getPresenter returns it to the base class for
     * attachment.
     */
    private TiKuSheetCollectPresenter mPresenter = new TiKuSheetCollectPresenter();
    private RecyclerView recyclerView;
    private SheetOneListAdapter mOneAdapter;
    private TikuSheetExpandCompatListAdapter mThreeAdapter;
    private boolean isPraiseShare = false;

    @NotNull
    @Override
    public IPresenter<TiKuSheetCollectContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        // The inflated layout must contain a view with id recyclerView, which initView looks up.
        return R.layout.fragment_tiku_sheet_wrong;

    }

    /**
     * The field lists back the adapters, and the click handlers and redo dialog read them, so they
     * always hold the most recent delivery.
     */
    ArrayList<OnlineQuestionBean> listOne = new ArrayList<>();
    ArrayList<ItemSheetQuestionTwoBean> listTwo = new ArrayList<>();
    ArrayList<BaseNode> listThree = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        recyclerView = mView.findViewById(R.id.recyclerView);
        ((TiKuSheetCollectActivity) mActivity).setDefaultTitle(getContext().getString(R.string.my_coll));
        LogUtils.d("---------------__>where from------>" + mActivity.getIntent().getBooleanExtra("is_from_sheet_exam", false));
        // The extra defaults to false, so only an explicit true blanks the right text and removes
        // the redo action.
        if (mActivity.getIntent().getBooleanExtra("is_from_sheet_exam",false)) {
            ((TiKuSheetCollectActivity) mActivity).setDefaultRightText("");
        }

    }

    @NotNull
    @Override
    public Intent getIntent() {
        // Supplies the host activity's intent through the View contract.
        return mActivity.getIntent();
    }

    @Override
    public void showOnList(@NotNull List<OnlineQuestionBean> list) {
        // Copies into the field list instead of keeping the caller's list; the adapter is then
        // given listOne itself.
        listOne.clear();
        listOne.addAll(list);
        // Runs only on the first delivery: it sets a 6-column grid, the "no data" empty view and
        // the click handler, and later deliveries only swap in data.
        if (mOneAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 6);
            recyclerView.setLayoutManager(gridLayoutManager);
            mOneAdapter = new SheetOneListAdapter("1");
            mOneAdapter.setEmptyView(showLogoNullDataView("暂无数据"));
            mOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the full current list along with the position so the presenter can
                    // resolve the tapped question.
                    mPresenter.goToQuestionDetail(position, listOne);
                }
            });
            recyclerView.setAdapter(mOneAdapter);

        }
        mOneAdapter.setNewData(listOne);
        // Runs on every delivery, so the right text always matches the extra: blank when opened
        // from a sheet exam, otherwise a "redo" label that opens the dialog.
        if (mActivity.getIntent().getBooleanExtra("is_from_sheet_exam",false)) {
            ((TiKuSheetCollectActivity) mActivity).setDefaultRightText("");
        } else {
            ((TiKuSheetCollectActivity) mActivity).setDefaultRightText(getContext().getString(R.string.redo), R.color.black_333333, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Keeps the confirmation from opening when there are no questions to clear.
                    if (listOne != null && listOne.size() > 0) {
                        showDialog();
                    }
                }
            });
        }
    }

    @Override
    public void showTwoList(@NotNull ArrayList<ItemSheetQuestionTwoBean> list) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showChapterList(@NotNull List<SheetChapter> list) {
        // Chapters are held as BaseNode so the tree adapter can take them directly.
        listThree.clear();
        listThree.addAll(list);
        // The divider is added only inside this first-time branch; adding it on every call would
        // stack another decoration each time chapters arrive.
        if (mThreeAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The divider is dp_0_5 thick, using the dark colour in night mode and light grey
            // otherwise.
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(R.dimen.dp_0_5), NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b) : getResources().getColor(R.color.gray_eaeaea)));
            mThreeAdapter = new TikuSheetExpandCompatListAdapter(new ArrayList<BaseNode>());
            mThreeAdapter.setEmptyView(showNullDataView());
            recyclerView.setAdapter(mThreeAdapter);
            mThreeAdapter.setListener(new OnUnlockItemClickListener() {
                @Override
                public void onItemClick(int position, @NotNull Object mData) {
                    // Items come from showChapterList, so each clicked item is cast back to
                    // SheetChapter to read its title, chapter id and parent id.
                    SheetChapter data = (SheetChapter) mData;
                    mPresenter.goToAnswerCardThree(data.getTitle(), data.getChapter_id(), data.getParent_id());
                }

                @Override
                public void onUnlock(int position, @NotNull UnlockBean mData) {

                }


            });
        }
        mThreeAdapter.setList(listThree);
    }

    @Override
    public void receiveEvent(@NotNull String mRxCode) {
        // Answer, collect, wrong-question and comment changes all lead to the same resume refresh;
        // any other code is ignored.
        switch (mRxCode) {
            case "sheet_question_add_collect_success":
            case "sheet_delete_wrong_question_success":
            case "sheet_clear_answer_record":
            case "sheet_question_add_comment_success":
                postEventResume();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void showDialog() {
        DialogHelper.INSTANCE.showDialog(mActivity,
                StringUtils.getString(R.string.redo_tip),
                StringUtils.getString(R.string.cancel),
                StringUtils.getString(R.string.clear_redo),
                false,
                R.color.blue_3982f7,
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean result) {
                        // Clears only when the dialog reports true and questions still exist,
                        // since the list may have emptied after the dialog opened.
                        if (result && listOne.size() > 0) {
                            mPresenter.clearAnswerRecord(listOne);
                        }
                        return null;
                    }
                });
    }

    @Override
    public void onEventResume() {
        // Asks the presenter to reload, which then calls back showOnList or showChapterList.
        mPresenter.refresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reattaches the adapter for the current mode after a configuration change. For example,
        // is_level "0" gets a fresh 6-column grid with mOneAdapter, while any other value keeps
        // the current layout manager and attaches mThreeAdapter.
        if ("0".equals(mPresenter.is_level())) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 6);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(mOneAdapter);
        } else {
            recyclerView.setAdapter(mThreeAdapter);
        }
    }
}
