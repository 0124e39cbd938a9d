/*
 * Builds an answer card grid for a randomly assembled question set from JSON stored in MMKV under
 * "random_answer_card_data". Each entry is numbered from 1, converted to a QuestionBean and shown
 * in a TiKuAnswerCardAdapter. Tapping a cell hands the whole converted list and its materials to
 * QuestionConstants and opens the detail route at that position. Back from the toolbar or the
 * hardware key asks for confirmation before finishing the activity. An "ADD_USER_ANSWER_SUCCESS"
 * event marks the grid for a redraw on the next onResume, and onDestroy deletes the stored JSON,
 * so the card cannot be rebuilt afterwards.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineRandomAnswerCardContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineRandomAnswerCardPresenter
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer

class TiKuOnlineRandomAnswerCardFragment : BasePresenterFragment<String, TiKuOnlineRandomAnswerCardContract.View, TiKuOnlineRandomAnswerCardContract.Presenter>(),
        TiKuOnlineRandomAnswerCardContract.View {
    var mPresenter = TiKuOnlineRandomAnswerCardPresenter()
    override fun getPresenter(): IPresenter<TiKuOnlineRandomAnswerCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_ol_random_answer_card
    }

    var tab_type: String? = null
    var tab_key: String? = null
    var app_type: String? = null
    var app_id: String? = null
    var user_id: String? = null
    var answerCardBean: TiKuOnlineAnswerCardBean? = null
    var questionList: MutableList<QuestionBean> = ArrayList()
    var isRefreshList = false
    override fun initView() {
        arguments?.let {
            // getString returns the fallback only when the key is absent or null, so a missing
            // tab_type becomes "4" and a missing tab_key becomes an empty string.
            tab_type = it.getString("tab_type", "4")
            tab_key = it.getString("tab_key", "")
        }
        app_type = TiKuOnLineHelper.currentAppType
        app_id = TiKuOnLineHelper.currentAppId
        user_id = UserUtils.getUserID()
        // Any parse exception yields null, and then the whole block below is skipped: no adapter
        // is created, mAdapter stays null and the grid stays empty.
        answerCardBean = MMKV.defaultMMKV().let {
            return@let try {
                GsonUtils.fromJson(it.decodeString("random_answer_card_data"), TiKuOnlineAnswerCardBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
        answerCardBean?.let { bean ->
            bean.list?.forEachIndexed { index, onlineQuestionBean ->
                onlineQuestionBean.s_num = (index + 1).toString()
                // A null conversion result is skipped, so questionList can be shorter than
                // bean.list. Grid positions index questionList, not bean.list.
                TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, user_id, tab_key, tab_type, onlineQuestionBean)?.let {
                    questionList.add(it)
                }
            }
            val rvAnswerCard = requireView().findViewById<RecyclerView>(R.id.rv_answer_card)
            // mAdapter is assigned here, before addListener runs below, so the item click listener
            // has an adapter to attach to.
            rvAnswerCard.gridAutoFit80().adapter(TiKuAnswerCardAdapter(tab_type ?: "").also {
                mAdapter = it
            })
            mAdapter?.setList(questionList)
        }
        addListener()
    }

    fun onBack() {
        var activityName = "随机组题"
        // The title from the launching intent replaces the default name only when this stored flag
        // equals "1" and that title is non-empty.
        if (SharedPreferencesUtil.getInstance().getValue("is_oppo_verify", "0") == "1"
                && !TextUtils.isEmpty(mActivity.intent.getStringExtra("title"))) {
            activityName = mActivity.intent.getStringExtra("title")!!
        }
        // The activity finishes only when the dialog callback reports false. Otherwise the user
        // stays on the card.
        DialogHelper.showDialog(mActivity, "${activityName}不支持二次答题，离开后无法回来继续，您希望", "离开", "继续做题", listener = {
            if (!it) {
                finishActivity()
            }
        })
    }

    /**
     * This is null until initView finds a stored answer card.
     */
    var mAdapter: TiKuAnswerCardAdapter? = null
    private fun addListener() {
        (mActivity as BaseFragmentActivity).setBackClick(Consumer {
            onBack()
        })
        view?.let {
            //获取焦点后才能接收返回键事件
            it.isFocusableInTouchMode = true
            it.requestFocus()
            // Only ACTION_UP of the back key is consumed, so onBack runs once per press.
            // ACTION_DOWN and other keys return false and pass through.
            it.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        onBack()
                        return@setOnKeyListener true
                    }
                }
                return@setOnKeyListener false
            }
        }
        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                LogUtils.d("liming", "TiKuOnlineRandomAnswerCardFragment.addListener", "position", position)
                answerCardBean?.let { bean ->
                    (adapter.data[position] as? QuestionBean)?.let {
                        if (questionList.isNotEmpty()) {
                            QuestionConstants.setQuestionList(questionList)
                            QuestionConstants.setMaterial(bean.materials_list)
                            ARouterUtils.getDetailRoute("随机组题", app_id, app_type, position, "", "", "1", "rand_question",
                                    null, "default", "default", null, null, 0.0, null, 0L, 0L, "", true).navigation()
                        } else {
                            ToastUtils.showShort("暂无题目")
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so each answer-saved event causes a single full redraw.
        if (isRefreshList) {
            isRefreshList = false
            mAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Any event string other than this one is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS" -> {
                isRefreshList = true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // gridAutoFit80 is applied to the RecyclerView again so the grid fits the new
        // configuration. requireView throws if the view no longer exists.
        val rvAnswerCard = requireView().findViewById<RecyclerView>(R.id.rv_answer_card)
        rvAnswerCard.gridAutoFit80()

    }
    override fun onDestroy() {
        super.onDestroy()
        // After removal, a recreated fragment reads no JSON and shows an empty card.
        MMKV.defaultMMKV().removeValueForKey("random_answer_card_data")
    }

    override fun initData() {
    }
}
