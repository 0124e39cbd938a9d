/*
 * Shows the user's wrong questions in one RecyclerView, either as a six-column grid of questions
 * or as an expandable list of chapters, depending on which show method the presenter calls. The
 * presenter reads the host's extras through getIntent and drives refreshes. Each adapter is
 * created on first use and refilled from a backing list that is cleared and reloaded in place.
 * Deletion, clearing and answer events, whether they arrive as strings in receiveEvent or as a
 * DelQuestionEvent, go through postEventResume to onEventResume, which asks the presenter to
 * refresh. The redo action asks for confirmation before the presenter clears answer records.
 */
package com.lorlezo.module_tiku.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlezo.lib_model.Event.DelQuestionEvent;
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
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity;
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter;
import com.lorlezo.module_tiku.adapter.tree.TikuSheetExpandCompatListAdapter;
import com.lorlezo.module_tiku.contract.TiKuSheetWrongContract;
import com.lorlezo.module_tiku.presenter.TiKuSheetWrongPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TiKuSheetWrongFragment extends BasePresenterFragment<String, TiKuSheetWrongContract.View, TiKuSheetWrongContract.Presenter> implements TiKuSheetWrongContract.View {
    private RecyclerView recyclerView;
    private TiKuSheetWrongPresenter mPresenter = new TiKuSheetWrongPresenter();
    /**
     * Null until the first showOnList call. That call also installs the grid layout manager.
     */
    private SheetOneListAdapter mOneAdapter;
    /**
     * Null until the first showChapterList call. That call also installs the linear layout manager
     * and the divider.
     */
    private TikuSheetExpandCompatListAdapter mThreeAdapter;
    private boolean isPraiseShare = false;
    private NestedScrollView layout_all;


    @NotNull
    @Override
    public IPresenter<TiKuSheetWrongContract.View> getPresenter() {
        return mPresenter;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_tiku_sheet_wrong;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = mView.findViewById(R.id.recyclerView);
        layout_all = mView.findViewById(R.id.layout_all);
        ((TiKuSheetWrongActivity) mActivity).setDefaultTitle(getContext().getString(R.string.my_wrong));
    }


    /**
     * Each backing list is cleared and refilled in place, so listeners that capture listOne always
     * see the current questions.
     */
    ArrayList<OnlineQuestionBean> listOne = new ArrayList<>();
    ArrayList<ItemSheetQuestionTwoBean> listTwo = new ArrayList<>();
    ArrayList<BaseNode> listThree = new ArrayList<>();

    @NotNull
    @Override
    public Intent getIntent() {
        // Exposes the host activity's intent so the presenter can read the launch extras.
        return mActivity.getIntent();
    }

    @Override
    public void showTwoList(@NotNull ArrayList<ItemSheetQuestionTwoBean> list) {

    }

    @Override
    public void hideRecycler() {
        // Hides the whole list, including any empty view the adapter would show.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showOnList(@NotNull List<OnlineQuestionBean> list) {

        listOne.clear();
        listOne.addAll(list);
        // Only the first call builds the grid and the adapter. Later calls just push the refreshed
        // listOne.
        if (mOneAdapter == null) {
            GridLayoutManager manager = new GridLayoutManager(mActivity, 6);
            recyclerView.setLayoutManager(manager);
            mOneAdapter = new SheetOneListAdapter("1");
            mOneAdapter.setEmptyView(showNullDataView());
            mOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                    // The presenter receives the tapped position together with the full list, so
                    // it can open the detail screen with every question.
                    mPresenter.goToQuestionDetail(i, listOne);
                }
            });
            recyclerView.setAdapter(mOneAdapter);
        }
        mOneAdapter.setNewData(listOne);
        // The redo button is added unless the screen was opened with "is_from_sheet_exam" set to
        // true. It is reinstalled on every call.
        if (!mActivity.getIntent().getBooleanExtra("is_from_sheet_exam", false)) {
            ((TiKuSheetWrongActivity) mActivity).
                    setDefaultRightText(getContext().getString(R.string.redo),
                            R.color.black_333333, new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // With no wrong questions, pressing redo does nothing.
                            if (listOne != null && listOne.size() > 0) {
                                showDialog();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showChapterList(@NotNull List<SheetChapter> list) {
        // This follows the same in-place refill as listOne. The SheetChapter items are stored as
        // BaseNode entries for the tree adapter.
        listThree.clear();
        listThree.addAll(list);
        if (mThreeAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(manager);
            // The 0.5dp divider uses a darker colour in night mode. Because it is added only while
            // the adapter is null, repeated calls do not stack extra dividers.
            recyclerView.addItemDecoration(new RecyclerDecorationHelper(getResources().getDimensionPixelSize(
                    R.dimen.dp_0_5), NightModeUtil.isNightMode() ? getResources().getColor(R.color.color_38404b)
                    : getResources().getColor(R.color.gray_eaeaea)));
            // The adapter starts empty and receives listThree through setList just below.
            mThreeAdapter = new TikuSheetExpandCompatListAdapter(new ArrayList<BaseNode>());
            mThreeAdapter.setEmptyView(showNullDataView());
            recyclerView.setAdapter(mThreeAdapter);
            mThreeAdapter.setListener(new OnUnlockItemClickListener() {
                @Override
                public void onUnlock(int pos, @NotNull UnlockBean data) {

                }

                @Override
                public void onItemClick(final int pos, @NotNull Object data) {
                    // The tree adapter reports a chapter row as a plain Object. The cast requires
                    // every clickable item to be a SheetChapter, whose title and ids are passed to
                    // the presenter.
                    SheetChapter t = (SheetChapter) data;
                    mPresenter.goToAnswerCardThree(t.getTitle(), t.getChapter_id(),
                            t.getParent_id());
                }

            });
        }
        mThreeAdapter.setList(listThree);
    }

    @Override
    public void showThreeList(@NotNull ArrayList<MultiItemEntity> list) {

    }

    @Override
    public void receiveEvent(@NotNull String event) {
        // Only these three event names cause a reload. Any other string is ignored.
        if (event.equals("sheet_delete_wrong_question_success")
                || event.equals("sheet_clear_answer_record")
                || event.equals("ADD_USER_ANSWER_SUCCESS")) {
            postEventResume();
        }
    }

    @Override
    public void onEventResume() {
        // The presenter's refresh eventually calls showOnList or showChapterList again.
        mPresenter.refresh();
    }

    @SuppressLint("CheckResult")
    private void showDialog() {
        DialogHelper.INSTANCE.showDialog(mActivity, StringUtils.getString(R.string.redo_tip),
                StringUtils.getString(R.string.cancel),
                StringUtils.getString(R.string.clear_redo), false,
                R.color.blue_3982f7, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean b) {
                        // Records are cleared only when the dialog reports true and the question
                        // list is not empty.
                        if (b) {
                            if (listOne.size() > 0) {
                                mPresenter.clearAnswerRecord(listOne);
                            }
                        }
                        return null;
                    }

                });
    }

    /**
     * 当分辨率发生变化了
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the presenter reports level "0", the grid is rebuilt with a fresh six-column
        // manager. Otherwise only the chapter adapter is reattached, and the existing linear
        // manager is kept.
        if ("0".equals(mPresenter.is_level())) {
            GridLayoutManager manager = new GridLayoutManager(mActivity, 6);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(mOneAdapter);
        } else {
            recyclerView.setAdapter(mThreeAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delQuestionEvent(DelQuestionEvent event) {
        // A DelQuestionEvent is logged and then handled the same way as the string events, with a
        // full refresh.
        LogUtils.d("tiku_dev", this, "TiKuSheetWrongFragment.delQuestionEvent", "收到消息");
        postEventResume();
    }
}
