/*
 * Turns a Retrofit response body into T. When T is String, it returns the raw text. Otherwise the
 * text is parsed as JSON: a "code" of "200" is decoded directly with Gson. Any other code has its
 * "data" field stripped before decoding, and code "1001" also triggers navigation and an event
 * post. Text that is not JSON becomes a fixed error object.
 */
package com.lorlezo.lib_model.help

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.lib_model.bean.BaseObjectDto
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import java.io.IOException
import java.lang.reflect.Type

/**
 * 1.自定义 Gson 绑定实体
 * 2.在此进行全局的 error,state 处理
 */
class GsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val type: Type
) : Converter<ResponseBody, T> {
    private var TAG = "GsonResponseBodyConverter"
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        //返回的数据
        val response = value.string()
        // value.string() has already consumed the body, so the raw text is the only copy available
        // to every branch below.
        if (type == String::class.java) {
            return response as T
        }
        //先判断是否是 json 格式的数据
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject(response)
            val state = jsonObject.optString("code")
            if (state == "200") {
                return gson.fromJson(response, type) //json 数据:符合预期
            }
            // With data removed, an error payload whose data has a different shape cannot break
            // Gson, and the decoded object's data stays unset.
            if (jsonObject.has("data")) {
                //如果该参数存在，则先移除该参数
                jsonObject.remove("data")
            }
            if (jsonObject.optString("code") == "1001") {
                //跳转到顶号界面
                ARouter.getInstance().build("/app/BeKnockedDownActivity").withString("message", "此账号已在其他设备登录").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
                // Posts the plain string so any EventBus subscriber on String is told about the
                // forced logout, in addition to the navigation above.
                EventBus.getDefault().post("be_knocked_down")
            }
            return gson.fromJson(jsonObject.toString(), type) //json 格式的数据:不符合预期
        } catch (e: JSONException) {
            //不是 json 格式时返回连接失败
            e.printStackTrace()
            // Code "208" plus the message lets callers reading a BaseObjectDto tell an unparseable
            // reply apart from server-side codes.
            return BaseObjectDto("208", null, "连接失败，请稍后重试", "") as T
        }
    }

}
