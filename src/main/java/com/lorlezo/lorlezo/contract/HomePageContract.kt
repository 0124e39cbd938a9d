/*
 * Declares the home screen's presenter and view pair. The presenter handles push payloads, update
 * checks and the image dialog. The view exposes its launch intent and can navigate, fill tabs,
 * check updates and show the ad dialog.
 */
package com.lorlezo.lorlezo.contract

import android.content.Intent
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface HomePageContract {

    interface Presenter: IPresenter<View> {

        /**
         * pushJson is nullable, so implementations must accept a missing payload.
         */
        fun handleOpenJPushMessage(pushJson: String?)

        fun getUpdateVersion()

        fun getImageDialog()
    }

    interface View: IBaseView {

        val intent: Intent

        fun pushJumpNavigate(andUrl: String, type: String)

        fun setTabData(tabData: ArrayList<CustomTabEntity>)

        fun checkUpdate()

        fun showADDialog()
    }
}
