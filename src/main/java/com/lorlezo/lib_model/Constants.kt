package com.lorlezo.lib_model

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.util.Util
import com.tencent.mmkv.MMKV

/**
 * App-wide values. The push-alias prefix and media folder come from the manifest meta-data; the
 * share card and the two explanation images come from the start data that the splash screen saves
 * ("app_start_data"), the share card falling back to the manifest's defaults.
 */
object Constants {

    val APP_NAME_PUSH: String
        get() = appKey(Util.APPKEYTYPE.JPUSH_PREFIX)

    val MEDIA_DIR_NAME: String
        get() = appKey(Util.APPKEYTYPE.MEDIA_DIR)

    // Year filters of the question-bank home: the last 5, 10, 12, 15 or 25 years, or -3 / -5.
    const val SELECT_5 = 5
    const val SELECT_10 = 10
    const val SELECT_12 = 12
    const val SELECT_15 = 15
    const val SELECT_25 = 25
    const val SELECT__3 = -3
    const val SELECT__5 = -5

    /** The comment being typed, kept while the reply dialog is closed to pick an image. */
    @JvmField
    var COMMENT_INPUT_CONTENT = ""

    // Agreement pages of the user service: type 1 the user agreement, type 2 the privacy policy.
    val userAgreementUrl: String
        get() = agreementUrl(1)

    val privacyUrl: String
        get() = agreementUrl(2)

    val functionIntroduceUrl: String
        get() = startData()?.gnsm_img_url.orEmpty()

    val explainUrl: String
        get() = startData()?.plsm_img_url.orEmpty()

    val shareUrl: String
        get() = startData()?.shary_url.emptyWithDefault(appKey(Util.APPKEYTYPE.DEFAULT_SHARE_URL))

    val shareTitle: String
        get() = startData()?.shary_title.emptyWithDefault(appKey(Util.APPKEYTYPE.DEFAULT_SHARE_TITLE))

    val shareContent: String
        get() = startData()?.shary_head.emptyWithDefault(appKey(Util.APPKEYTYPE.DEFAULT_SHARE_CONTENT))

    val shareImageUrl: String
        get() = startData()?.shary_img_url.emptyWithDefault(appKey(Util.APPKEYTYPE.DEFAULT_SHARE_LOGO))

    // The getX() form some Kotlin callers use for the properties above.
    @JvmName("userAgreementUrlOf") fun getUserAgreementUrl() = userAgreementUrl
    @JvmName("privacyUrlOf") fun getPrivacyUrl() = privacyUrl
    @JvmName("functionIntroduceUrlOf") fun getFunctionIntroduceUrl() = functionIntroduceUrl
    @JvmName("shareImageUrlOf") fun getShareImageUrl() = shareImageUrl

    private fun appKey(type: Util.APPKEYTYPE) = Util.getAppKey(BaseApplication.context(), type)

    private fun agreementUrl(type: Int) = "${WebConstants.USER_URL}/index.php/central/app/user_agreement" +
            "?app_id=${appKey(Util.APPKEYTYPE.APP_ID)}&is_merge=${if (Util.isMerger) "1" else "0"}&type=$type"

    private fun startData(): AppStartDataBean? = try {
        GsonUtils.fromJson(MMKV.defaultMMKV().decodeString("app_start_data"), AppStartDataBean::class.java)
    } catch (e: Exception) {
        null
    }
}
