/*
 * Fills a product description dialog from one GoodsDetailData: an optional pop-up image, a
 * buy-full control shown either as an image or as a text row, and three tap targets. The close
 * target only dismisses. Buy-full dismisses, then opens a single life detail when qtt has one
 * entry or a package list otherwise. Buy-only dismisses and calls the fragment's buyNow. The
 * fragment's presenter supplies the app id, type and qtt id used for routing.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_find.R

internal class FullDesDialogBinder(private val fragment: ShopDetailFragment, private val bean: GoodsDetailData) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val ivDes = v.findViewById<ImageView>(R.id.iv_des)
        val ivBuyFull = v.findViewById<ImageView>(R.id.iv_buy_full)
        val tvBuyFull = v.findViewById<TextView>(R.id.tv_buy_full)
        val llBuyFull = v.findViewById<LinearLayout>(R.id.ll_buy_full)
        // With no pop-up URL, the image view is hidden rather than left blank.
        if (bean.img_pop_url.checkNotEmpty()) {
            Glide.with(v)
                    .load(bean.img_pop_url)
                    .apply(GlideHelp.fitCenterOptions())
                    .into(ivDes)
            ivDes.visible()
            ivDes.applyNightMode()
        } else {
            ivDes.gone()
        }
        if (bean.botton_img_url.checkNotEmpty()){
            // A URL containing ".gif" anywhere, such as "a.gif?x=1", is decoded as an animated
            // GIF; any other URL uses the default loader.
            if (bean.botton_img_url!!.contains(".gif")){
                Glide.with(v)
                        .asGif()
                        .load(bean.botton_img_url)
                        .into(ivBuyFull)
            }else{
                Glide.with(v)
                        .load(bean.botton_img_url)
                        .into(ivBuyFull)
            }
            // Exactly one buy-full form is shown: the image when a URL exists, otherwise the text
            // row filled with qtt_text.
            llBuyFull.gone()
            ivBuyFull.visible()
        }else{
            tvBuyFull.text = bean.qtt_text
            llBuyFull.visible()
            ivBuyFull.gone()
        }
        v.findViewById<View>(R.id.rl_close).clickWithTrigger {
            dialog.doDismiss()
        }
        v.findViewById<View>(R.id.rl_buy_full).clickWithTrigger {
            dialog.doDismiss()
            // qtt must be non-null when this is tapped, because of the !!; with one entry and an
            // empty life_id, the tap only dismisses.
            if (bean.qtt!!.size == 1){
                val lifeId = bean.qtt!![0].life_id
                if (lifeId.checkNotEmpty()){
                    ARouterUtils.gotoLifeDetail(lifeId)
                }
            }else{
                // App id and type are passed only when appIsQuantiton is true, else empty strings
                // are passed; qttId is always passed.
                ARouterUtils.gotoPackageList(if (fragment.mPresenter.appIsQuantiton){fragment.mPresenter.appId}else{""},if (fragment.mPresenter.appIsQuantiton){fragment.mPresenter.appType}else{""},fragment.mPresenter.qttId)
            }
        }
        v.findViewById<TextView>(R.id.tv_buy_only).clickWithTrigger {
            dialog.doDismiss()
            fragment.buyNow()
        }
    }
}
