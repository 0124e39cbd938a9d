/*
 * Opens the exam settings popup below the title bar each time the consumer fires, and relays its
 * choices to TiKuDetailFragment. The font rate and night mode go to the view model, and the
 * clear-wrong switch goes to the presenter.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.view.Gravity
import android.view.View
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow2
import io.reactivex.functions.Consumer

internal class InitTitleBarListener(private val fragment: TiKuDetailFragment) : Consumer<Any> {
    override fun accept(event: Any) {
        // A new popup is built on every event, replacing the one held by the fragment.
        fragment.systemSettingPopupWindow = SystemSettingPopupWindow2(fragment.mActivity, fragment.sheet_category)
        fragment.systemSettingPopupWindow?.callback = object : SystemSettingPopupWindow2.SystemSettingCallback {

            override fun onGlobalFontChanged(rate: Float) {//全局字体
                // postValue hands the value to observers on the main thread, and a null viewModel
                // drops the change.
                fragment.viewModel?.change?.postValue(rate)
            }

            override fun onDayNightChanged(isDay: Boolean) {//日夜模式
                // The popup reports day mode, while the view model holds night mode, hence the
                // negation.
                fragment.viewModel?.night?.postValue(!isDay)
            }

            override fun onClearWrong(clear: Boolean) {//清除错题

                // This flag goes straight to the presenter, not through the view model.
                fragment.mPresenter.changeRemoveWrongState(clear)

            }
        }
        // Shown anchored to the title bar, at the bottom, with the background aligned.
        fragment.systemSettingPopupWindow?.popupGravity = Gravity.BOTTOM
        fragment.systemSettingPopupWindow?.setAlignBackground(true)
        // The anchor is looked up by rt_title in the fragment's mView, so that layout must contain
        // the id.
        fragment.systemSettingPopupWindow?.showPopupWindow(fragment.mView.findViewById<View>(R.id.rt_title))
    }
}
