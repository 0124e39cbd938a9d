/*
 * Logs the current user into the Hyphenate helpdesk client when needed and can then open
 * ServiceChatActivity for a customer-service chat. The short overloads all forward to the full
 * loginHX. That method registers the user through the user model, stores the returned credentials
 * and logs in, then calls goToIM once login succeeds. If no service ID is given, goToIM fetches
 * one for the current app ID. enterIM then builds the chat intent and adds a goods bundle when a
 * goods name is present. Network results are observed on the main thread, so the activity is
 * started from there.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.callback.Callback
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory
import com.hyphenate.helpdesk.model.VisitorInfo
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object HXHelper {

    fun loginHX(context: Context, gotoIM: Boolean){
        // No goods fields and no service ID, so the service ID is looked up from the server later
        // if chat is opened.
        loginHX(context, gotoIM,null,null,null,null)
    }

    fun loginHX(context: Context, serviceId: String, gotoIM: Boolean){
        // The argument order differs from the full overload: serviceId comes second here but last
        // there.
        loginHX(context, gotoIM,null,null,null,serviceId)
    }

    fun loginHX(context: Context, serviceId: String, gotoIM: Boolean,goodName: String,goodPrice: String,goodThumbUrl: String){
        loginHX(context, gotoIM,goodName,goodPrice,goodThumbUrl,serviceId)
    }

    fun loginHX(context: Context, gotoIM: Boolean, goods_name: String?, price_discount_range: String?, thumb_url: String?, serviceId: String? = null) {
        // Registration and login only run when the client has no earlier login and
        // UserUtils.isOnlyLogin is true; in any other case the code goes straight to goToIM
        // without logging in.
        if (!ChatClient.getInstance().isLoggedInBefore && UserUtils.isOnlyLogin) {
            AllModelSingleton.getUserModel().huanxinRegistered().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // All five checks must pass; a code other than "200" or a missing password or
                    // user name only logs, and no login or chat follows.
                    if (it != null && it.code == "200" && it.data != null && it.data.password != null && it.data.huanxin_user_name != null) {
                        // Both values are written before login is called, and login then takes its
                        // credentials from UserUtils rather than from this response.
                        SharedPreferencesUtil.getInstance().putValue("password", it.data.password)
                        SharedPreferencesUtil.getInstance().putValue("huanxin_account", it.data.huanxin_user_name)
                        ChatClient.getInstance().login(UserUtils.getIMAccount(),UserUtils.getIMPassword() , object : Callback {
                            override fun onSuccess() {

                               // Chat opens only after a successful login; a failed login opens
                               // nothing.
                               if (gotoIM){
                                   goToIM(context,serviceId,goods_name,price_discount_range,thumb_url)
                               }
                            }

                            override fun onError(p0: Int, p1: String?) {
                            }

                            override fun onProgress(p0: Int, p1: String?) {

                            }

                        })
                    } else {
                        LogUtils.i("zhangsan", "环信注册失败")
                    }

                }, {
                    // A registration request error is only printed, and chat is not opened.
                    it.printStackTrace()

                })
        } else {
            if (gotoIM){
                goToIM(context,serviceId,goods_name,price_discount_range,thumb_url)
            }
        }

    }

    private fun goToIM(context: Context,serviceId: String?,goods_name: String?,price_discount_range: String?,thumb_url: String?){
        // An empty serviceId, as judged by checkEmpty, triggers a server lookup; otherwise the
        // given ID is used without any network call.
        if (serviceId.checkEmpty()){
            AllModelSingleton.getUserModel().getHXServiceId()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        LogUtils.json("zhangsan", it)
                        // The response data is turned back into JSON, and the field named by the
                        // current app ID is read as the service ID. For example, data {"7":"abc"}
                        // with app ID "7" gives "abc".
                        val string = JsonUtils.getString(GsonUtils.toJson(it.data), TiKuOnLineHelper.getCurrentAppId())
                        LogUtils.d("zhangsan","serviceId",string)
                        // An empty result opens nothing, and parse errors are caught below, so no
                        // chat starts.
                        if (!StringUtils.isEmpty(string)){
                            enterIM(goods_name, context, string, price_discount_range, thumb_url)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }, {
                    it.printStackTrace()
                })
        }else{
            enterIM(goods_name, context, serviceId, price_discount_range, thumb_url)
        }

    }

    private fun enterIM(goods_name: String?, context: Context, serviceId: String?, price_discount_range: String?, thumb_url: String?) {
        // Only the goods name decides the branch; an empty name gives a plain chat with visitor
        // info only.
        if (StringUtils.isEmpty(goods_name)) {
            val visitorInfo: VisitorInfo = ContentFactory.createVisitorInfo(null);
            visitorInfo.nickName(UserUtils.getUserName().toString()).name(UserUtils.getUserName().toString())
                .phone(UserUtils.getUserPhone());
            context.startActivity(
                IntentBuilder(context)
                    .setTargetClass(ServiceChatActivity::class.java)
                    .setVisitorInfo(visitorInfo)
                    .setServiceIMNumber(serviceId)
                    .build()
            )
        } else {
            // Price and thumbnail are put in the bundle as given, even when they are null.
            val bundle = Bundle()
            bundle.putBoolean("have_goods", true);
            bundle.putString("goods_name", goods_name);
            bundle.putString("goods_price", price_discount_range);
            bundle.putString("goods_img", thumb_url)
            val visitorInfo = ContentFactory.createVisitorInfo(null)
            visitorInfo.nickName(UserUtils.getUserName().toString()).name(UserUtils.getUserName().toString())
                .phone(UserUtils.getUserPhone());
            context.startActivity(
                IntentBuilder(context)
                    .setTargetClass(ServiceChatActivity::class.java)
                    .setVisitorInfo(visitorInfo)
                    .setServiceIMNumber(serviceId)
                    .setBundle(bundle)
                    .build()
            )
        }
    }
}
