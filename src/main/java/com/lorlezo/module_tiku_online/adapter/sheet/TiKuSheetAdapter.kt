/*
 * Lists question-sheet categories, each row showing the category title, a more link and a grid of
 * sheet covers trimmed to show_num entries. appId and appType, set through setAppIdType, are
 * forwarded to every screen opened from a row. Tapping the link stores the full sheet_list in MMKV
 * and opens the more-sheets screen. Tapping a cover, only when a user is logged in, routes by
 * sheet_type to the exam intro, case details, textbook or plain details screen.
 */
package com.lorlezo.module_tiku_online.adapter.sheet

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.adapter.ItemSheetPicAdapter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class TiKuSheetAdapter : BaseQuickAdapter<TiKuQuestionSheetBean, BaseViewHolder> {
    constructor() : super(R.layout.item_fragment_question_sheet) {
    }

    /**
     * Both fields are empty until setAppIdType is called. The click handlers read them at tap
     * time, so later changes also apply to rows that are already bound.
     */
    var appType: String = ""
    var appId: String = ""

    fun setAppIdType(appId: String, appType: String) {
        this.appId = appId
        this.appType = appType
    }
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: TiKuQuestionSheetBean?) {
        item?.let {
            val options = RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(4F))).apply {
                placeholder(R.drawable.ico_default_photo)
                error(R.drawable.ico_default_photo)
                centerCrop()
            }
            if (!TextUtils.isEmpty(it.cate_title)) {
                helper.setText(R.id.tv_name, it.cate_title)
            }
            helper.setVisible(R.id.tv_more, "1" == it.is_more)
            helper.setText(R.id.tv_more, "全部 (" + it.sheet_num + ") >")

            // throttleFirst keeps the first click in each 300 ms window and drops the rest, so a
            // quick double tap opens the screen once.
            RxView.clicks(helper.getView(R.id.tv_more))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any?> {
                    override fun accept(o: Any?) {
                        // The full, untrimmed sheet_list is persisted under this key instead of
                        // being sent as an extra; only ids, the title and the app fields go
                        // through ARouter.
                        MMKV.defaultMMKV().set("sheet_list_more", it.sheet_list)
                        ARouter.getInstance()
                            .build("/module_tiku/TiKuSheetMoreActivity")
                            .withString("cate_id", it.cate_id)
                            .withString("cate_name", it.cate_title)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .navigation()
                    }

                })
            val sheetList = it.sheet_list
            val showNum = it.show_num
            val showList = getShowList(sheetList, showNum)
            val sheetPicAdapter = ItemSheetPicAdapter()
            val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
            // The column count is the screen width in dp divided by 120 with integer division, so
            // a 360dp screen gives 3 columns and a 411dp screen also gives 3.
            val width = mContext.resources.configuration.screenWidthDp
            recyclerView.layoutManager = GridLayoutManager(mContext, width / 120)
            recyclerView.adapter = sheetPicAdapter
            // Nested scrolling is turned off so the inner grid does not scroll separately from the
            // outer list.
            recyclerView.isNestedScrollingEnabled = false
            sheetPicAdapter.setNewData(showList)
            sheetPicAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    if (!UserUtils.isLogin()) {
                        return@OnItemClickListener
                    }
                    // position indexes showList, the same list given to the grid adapter, so it
                    // matches the tapped cover.
                    val tiKuQuestionSheetMoreBean = showList!![position]!!
                    if ("50" == tiKuQuestionSheetMoreBean.sheet_type) { //考试
                        ARouter.getInstance().build("/tiku/FindExamIntroduceActivity")
                            .withString("sheet_id", tiKuQuestionSheetMoreBean.sheet_id)
                            .withString("sheet_type", tiKuQuestionSheetMoreBean.sheet_type)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .navigation()
                    } else if ("60" == tiKuQuestionSheetMoreBean.sheet_type) { //病例题
                        ARouter.getInstance()
                            .build("/module_tiku/TiKuSheetDetailsActivity")
                            .withString("sheet_id", tiKuQuestionSheetMoreBean.sheet_id)
                            .withString("level", tiKuQuestionSheetMoreBean.is_level)
                            .withString("sheet_type", tiKuQuestionSheetMoreBean.sheet_type)
                            .withBoolean("is_case", true)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .navigation()
                    } else if ("70" == tiKuQuestionSheetMoreBean.sheet_type) { //闯关教材
                        // Before the textbook screen opens, the helper's course app id and type
                        // are copied from its current app values, with null becoming an empty
                        // string.
                        TiKuOnLineHelper.currentCourseAppId = TiKuOnLineHelper.currentAppId ?: ""
                        TiKuOnLineHelper.currentCourseAppType =
                            TiKuOnLineHelper.currentAppType ?: ""
                        val pathSelectTextbooksActivity: String =
                            "/tiku/CustomsClearanceTextbooksActivity"
                        ARouter.getInstance()
                            .build(pathSelectTextbooksActivity)
                            .withString("sheet_id", tiKuQuestionSheetMoreBean.sheet_id)
                            .withString("is_coll", tiKuQuestionSheetMoreBean.is_coll)
                            .withString("sheet_type", tiKuQuestionSheetMoreBean.sheet_type)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .navigation()
                    } else {
                        // All other sheet types open the same details screen as case questions,
                        // but without is_case.
                        ARouter.getInstance()
                            .build("/module_tiku/TiKuSheetDetailsActivity")
                            .withString("sheet_id", tiKuQuestionSheetMoreBean.sheet_id)
                            .withString("sheet_type", tiKuQuestionSheetMoreBean.sheet_type)
                            .withString("level", tiKuQuestionSheetMoreBean.is_level)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .navigation()
                    }
                }
        }
    }

    /**
     * Returns the first showNum entries when the list is longer than that number; for example, 8
     * sheets with showNum "4" give the first 4. A shorter or equal list comes back as it is, and a
     * null list comes back as null. A blank showNum gives an empty list; any other showNum must
     * parse as an integer.
     */
    private fun getShowList(
        list: List<TiKuQuestionSheetMoreBean?>?,
        showNum: String
    ): List<TiKuQuestionSheetMoreBean?>? {
        val showList = ArrayList<TiKuQuestionSheetMoreBean?>()
        if (StringUtils.isTrimEmpty(showNum)) {
            return showList
        }
        if (!list.isNullOrEmpty() && list.size > Integer.valueOf(showNum)) {
            for (position in 0 until Integer.valueOf(showNum)) {
                showList.add(list[position])
            }
            return showList
        }
        return list
    }


}
