/*
 * Signs in nobody, sets up the libraries that the app's startup would, and checks three rules.
 * Sent requests carry the common fields, the bank's ids and an MD5 sign. The course and pay banks
 * fall back to the current one. UnlockHelper picks its action from an item's unlock fields.
 * Requests are captured at the network interceptor stage, so what is checked is what the client
 * would send.
 */
package com.lorlezo.lib_model

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.net.OkhttpDefault
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.testing.AppTest
import com.lorlezo.testing.AppTestClass
import com.tencent.mmkv.MMKV
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The rules of lib_model that the jobs rest on: how every request is signed and completed, which
 * question bank the requests are for, and which unlock a locked item asks for.
 */
class LibModelRulesTest : AppTestClass(signedIn = false) {
    @Before
    fun app() {
        // What the app's Application does for lib_model before any screen: the base application
        // instance, the utilcode library, ARouter and MMKV. (A no-op once the manifest's Application has done it.)
        val app = RuntimeEnvironment.getApplication()
        // A new base application is installed only when none is bound to this test's application.
        if (BaseApplication.instance?.application !== app) {
            BaseApplication.instance = object : BaseApplication(app, 0, false, 0L, 0L, Intent()) {}
        }
        Utils.init(app)
        ARouter.init(app)
        MMKV.initialize(app)
        // Every test starts on the same current bank, whose ids the sign checks expect.
        TiKuOnLineHelper.changeTiKu("zhuanshuo", "westernmd_1011")
    }

    /** the request as it leaves the app's client, after its interceptors */
    private fun send(request: Request): Request {
        var sent: Request? = null
        // A network interceptor runs after the client's own interceptors, so it sees the completed
        // request; it records that request and lets it proceed.
        val client = OkhttpDefault().okhttpDefault.newBuilder()
                .addNetworkInterceptor(Interceptor { chain -> sent = chain.request(); chain.proceed(chain.request()) }).build()
        // The response is closed at once, since only the request matters; sent!! fails if no
        // request reached the network stage.
        client.newCall(request).execute().close()
        return sent!!
    }

    /**
     * Keys are sorted, the k=v pairs are joined with no separator, the salt is appended, and the
     * result is hashed with MD5: {b=2, a=1} with salt s hashes a=1b=2s.
     */
    private fun signOf(fields: Map<String, String>, salt: String) =
            Md5Util.MD5Encode(fields.toSortedMap().entries.joinToString("") { "${it.key}=${it.value}" } + salt)

    @Test
    fun requestsCarryTheCommonFieldsAndTheBankSign() {
        val post = send(Request.Builder().url("https://tk.exam-app.example/index.php/tiku/anything")
                .post(FormBody.Builder().add("question_id", "7").build()).build())
        val body = post.body() as FormBody
        // Maps field names to values; a repeated name keeps its last value.
        val fields = (0 until body.size()).associate { body.name(it) to body.value(it) }
        assertEquals("westernmd_1011", fields["app_id"])
        assertEquals("zhuanshuo", fields["app_type"])
        assertEquals("7", fields["question_id"])
        // Only presence is checked for these fields, not their values.
        for (common in listOf("from_device", "idfa", "secret", "token", "version", "moblieinfo", "is_merge", "bundle_id", "big_user_id", "user_id", "time")) {
            assertTrue(common, fields.containsKey(common))
        }
        // MD5 of the sorted k=v pairs followed by the bank's salt
        assertEquals(signOf(fields - "sign", "YOUR_SIGN_SALT"), fields["sign"])

        // The pay host gets the pay bank, which another bank's page may have chosen (no salt here).
        TiKuOnLineHelper.setPayCourseAppIdType("nursing_1021", "health")
        val get = send(Request.Builder().url("http://pay.exam-app.example/index.php/goods/anything").build()).url()
        assertEquals("nursing_1021", get.queryParameter("app_id"))
        assertEquals("health", get.queryParameter("app_type"))
        // Every query parameter except sign is signed, with an empty salt.
        val query = get.queryParameterNames().filter { it != "sign" }.associateWith { get.queryParameter(it)!! }
        assertEquals(signOf(query, ""), get.queryParameter("sign"))
    }

    @Test
    fun theCourseAndPayBanksFollowTheCurrentOneUntilChosen() {
        // With the course type and the pay id emptied, the course id and the pay type still follow
        // the bank that app() chose.
        TiKuOnLineHelper.currentCourseAppType = ""
        TiKuOnLineHelper.currentPayAppId = ""
        assertEquals("westernmd_1011", TiKuOnLineHelper.currentCourseAppId)
        assertEquals("zhuanshuo", TiKuOnLineHelper.currentPayAppType)
    }

    /**
     * An UnlockBean with only the four fields the test varies as parameters; is_pay defaults to 1,
     * and every other field is empty or null.
     */
    private class Item(
            override val is_unlock: String, override val unlock_type: String, override val service_id: String = "",
            override val is_pay: String = "1") : UnlockBean {
        override val unlock_head = ""; override val unlock_img = ""; override val unlock_invite_num = ""
        override val unlock_share_url = ""; override val invite_num = ""; override val invite_url = ""
        override val down_time = ""; override val wx_num = ""; override val praise_title_a = ""
        override val praise_title_b = ""; override val unlock_title = ""; override val qtt_url: String? = null
        override var qtt_text: String? = null; override val is_qtt: String? = null; override var is_top = "0"
        override val qtt_service_ids: String? = null; override var appId = ""; override var appType = ""
        override var tabKey = ""; override var tabType: String? = ""; override val unlock_top_img = ""
    }

    @Test
    fun aLockedItemAsksForTheUnlockItsTypeNames() {
        // A started activity for the helper to work on.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var direct = 0
        val callback = object : UnlockHelper.Callback {
            override fun onShareSuccess() {}
            override fun onMarketSuccess() {}
            // Counts direct unlocks; the share and market callbacks do nothing.
            override fun onDirectUnlock() { direct++ }
        }
        // A new helper per item, so no state carries over between cases.
        fun unlock(item: Item) = UnlockHelper(activity).init(item).listener(callback).showUnlock()

        unlock(Item(is_unlock = "1", unlock_type = "0"))   // already open: nothing to do
        assertEquals(0, direct)
        unlock(Item(is_unlock = "0", unlock_type = "0"))   // direct unlock
        assertEquals(1, direct)
        // An item on sale opens its goods page instead of any unlock (until that screen is in the
        // build, ARouter's debug toast names the route that was asked for).
        AppTest.resetARouter()
        unlock(Item(is_unlock = "0", unlock_type = "0", service_id = "1188"))
        // An item with a service id does not count as a direct unlock.
        assertEquals(1, direct)
        AppTest.idleUntil("the goods page") {
            // Either sign is accepted: the debug toast naming the route, or the started activity
            // itself.
            ShadowToast.getTextOfLatestToast()?.contains("/find/ShopDetailActivity") == true ||
                    shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className?.endsWith("ShopDetailActivity") == true
        }
    }
}
