package com.lorlezo.lib_model.net

import com.google.gson.Gson
import com.lorlezo.lib_model.help.GsonResponseBodyConverter
import com.lorlezo.lib_model.service.UserService
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The app's login service reaches the backend stand-in at its own host, and the app's
 * GsonResponseBodyConverter reads the answers: the image captcha, and the server's refusal of a
 * wrong one, whose data is dropped and whose message the app shows.
 */
class BackendStandInTest : AppTestClass(signedIn = false) {
    private val users = Retrofit.Builder()
        .baseUrl("http://user.exam-app.example")
        .client(OkHttpClient())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(object : Converter.Factory() {
            override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
                GsonResponseBodyConverter<Any>(Gson(), type)
        })
        .build().create(UserService::class.java)

    @Test
    fun imageCaptchaThenRefusalOfAWrongAnswer() {
        val captcha = AppTest.await(users.getVerifyCode("device-1", "westernmd_1011", "zhuanshuo")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        assertEquals("200", captcha.code)
        assertEquals(AppTest.standIn("/_standin/codes").getAsJsonObject("captcha")["device-1"].asString, captcha.data.code)

        val wrong = if (captcha.data.code == "0000") "1111" else "0000"
        val refused = AppTest.await(users.getMsgVerifyCode("2", "desc", wrong, "device-1", "mob")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        assertEquals("202", refused.code)
        assertEquals("图形验证码错误", refused.message)
        assertNull(refused.data)
    }
}
