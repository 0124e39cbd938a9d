/*
 * Sends a chosen share target back to the matching view method, so the view does the sharing for
 * QQ, WeChat friends or WeChat Moments.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_tiku.contract.DaKaShareContract

/**
 * 打卡分享
 */
class DaKaSharePresenter : BasePresenter<DaKaShareContract.View>(), DaKaShareContract.Presenter {


    override fun refresh() {
    }



    /**
     * The when covers the three SHARE_TYPE values handled here; any other value does nothing.
     */
    override fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        when(v){
            ShareUtils.SHARE_TYPE.QQ->{
                mView.shareQQ()
            }
            ShareUtils.SHARE_TYPE.WEIXIN->{
                mView.shareWX()
            }
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE->{
                mView.shareWXCircle()
            }
        }
    }
}
