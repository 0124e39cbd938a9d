/*
 * Builds a settings popup that switches day and night mode, steps the global font scale, and
 * toggles whether correctly answered questions are removed. Each handler acts first and then
 * reports through the optional callback. Day and night changes also post "night_mode_change" on
 * EventBus. The font scale is stored in SharedPreferences under "fontSize". The remove switch only
 * reads a per-user MMKV flag and forwards user changes to the callback; it never writes the flag,
 * so changeRemoveState re-reads it to resync. Before each anchored show the width is reset to the
 * full screen width, and the popup slides in from the top and back out the same way.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.suke.widget.SwitchButton
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * 系统设置
 */
class SystemSettingPopupWindow2(context_ : Context?, sheetCategory_ : String?) : BasePopupWindow(context_) {

    private var context = context_
    var sheetCategory = sheetCategory_

    /**
     * Nullable listener; every event reaches it through a safe call, so events are silently
     * dropped while it is unset.
     */
    var callback: SystemSettingCallback? = null

    /**
     * Resets the switch from the same MMKV key used at build time, "right_answer_remove-" plus the
     * user ID, defaulting to false.
     */
    fun changeRemoveState() {
        contentView.findViewById<SwitchButton>(R.id.switch_btn).isChecked =
                MMKV.defaultMMKV().decodeBool("right_answer_remove-${UserUtils.getBigUserID()}", false)
    }

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.activity_mode_night_2)

        // Acts only when the current mode differs from the chosen one, so tapping the active mode
        // just dismisses. onDayNightChanged receives true for day.
        view.findViewById<View>(R.id.lt_mode_day).setOnClickListener {
            if (NightModeUtil.isNightMode()) { // 目前是夜间模式
                NightModeUtil.setDayMode() // 转为日间模式
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(true)

            }
            dismiss()
        }
        view.findViewById<View>(R.id.lt_mode_night).setOnClickListener {
            if (!NightModeUtil.isNightMode()) {  // 目前是日间模式
                NightModeUtil.setNightMode() // 转为夜间模式
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(false)
            }
            dismiss()
        }



        // Steps up by 0.1 from 1.0 to a cap of 1.4. For example, a stored 1.2 becomes 1.3, is
        // saved, and is passed to onGlobalFontChanged(1.3f). Any value outside the chain,
        // including 1.4, shows a toast and returns without saving.
        view.findViewById<View>(R.id.lt_size_big).setOnClickListener {
            val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize",1.0f)as Float
            var cur : Float

            // 1.0f -> 1.1f -> 1.2f -> 1.3f -> 1.4f
            if(fontSize==1.0f){
                cur=1.1f
            }else if(fontSize==1.1f){
                cur=1.2f
            }else if(fontSize==1.2f){
                cur=1.3f
            }else if(fontSize==1.3f){
                cur=1.4f
            }else{
                ToastUtils.showShort("已经最大了~")
                return@setOnClickListener
            }

            SharedPreferencesUtil.getInstance().putValue("fontSize",cur)
            callback?.onGlobalFontChanged(cur)
        }
        // Mirror of the enlarge handler: steps down from 1.4 to a floor of 1.0. A stored 1.1 saves
        // and reports 1.0, while 1.0 or any unlisted value only shows the toast.
        view.findViewById<View>(R.id.lt_size_small).setOnClickListener {
            val fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize",1.0f)as Float

            var cur : Float

            // 1.4f -> 1.3f -> 1.2f -> 1.1f -> 1.0f
            if(fontSize==1.4f){
                cur=1.3f
            }else if(fontSize==1.3f){
                cur=1.2f
            }else if(fontSize==1.2f){
                cur=1.1f
            }else if(fontSize==1.1f){
                cur=1f
            }else{
                ToastUtils.showShort("已经最小了~")
                return@setOnClickListener
            }

            SharedPreferencesUtil.getInstance().putValue("fontSize",cur)
            callback?.onGlobalFontChanged(cur)
        }

        // The answer-switch row is shown or hidden only when the content view is built, based on
        // sheetCategory at that moment.
        if(sheetCategory=="exam_gufen"){
            // exam_gufen 时隐藏移除答对开关
            view.findViewById<View>(R.id.rl_answer_switch).gone()
        }else{
            view.findViewById<View>(R.id.rl_answer_switch).visible()
            val isSwitchOpen = MMKV.defaultMMKV().decodeBool("right_answer_remove-${UserUtils.getBigUserID()}", false)
            view.findViewById<SwitchButton>(R.id.switch_btn).isChecked = isSwitchOpen
            // The listener is attached after the initial isChecked is set, so restoring the stored
            // state here does not fire onClearWrong.
            view.findViewById<SwitchButton>(R.id.switch_btn).setOnCheckedChangeListener { _, isChecked ->
                callback?.onClearWrong(isChecked)
            }
        }

        return view
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().from(Direction.TOP)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().to(Direction.TOP)).toDismiss()
    }

    override fun showPopupWindow(anchorView: View?) {
        // screenWidthDp is in dp, so it is converted to pixels before being used as the popup
        // width. If context is null, the width is left as it was.
        resize()
        super.showPopupWindow(anchorView)
    }

    fun resize() {
        if (null != context) {
            val resources = context!!.resources
            width = resources.configuration.screenWidthDp.dp2px(context!!)
        }
    }

    interface SystemSettingCallback {

        /**
         * 昼夜间模式变化
         */
        fun onDayNightChanged(isDay:Boolean)

        /**
         * 全局字体大小变化
         */
        fun onGlobalFontChanged(rate: Float)

        /**
         * 该科目是否应该移除做对的
         */
        fun onClearWrong(remove: Boolean)
    }



}
