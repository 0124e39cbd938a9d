/*
 * Builds ARouter navigation requests for the question bank, notes, comments, user home, shop,
 * course and web pages, packing each caller's arguments into string, number, boolean or
 * serializable extras under fixed snake_case keys. Every method starts from
 * ARouter.getInstance().build with a route path and chains with* calls on the returned Postcard.
 * Most end with navigation(), which opens the target at once, while getDetailRoute and
 * goToWriteNoteActivity return the Postcard unsent. No state is kept between calls; helper values
 * such as the current app id or user id are read only when a default argument is evaluated.
 */
package com.lorlezo.lib_model.util

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.urlWithBigUserId
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.lib_model.help.TiKuOnLineHelper

/**
 * Stateless singleton, so its methods can be called from any screen without setup.
 */
object ARouterUtils {

    /**
     * Only prepares the question detail route: nothing opens until the caller calls navigation()
     * on the returned Postcard, which also lets the caller add flags or request codes first. Times
     * are passed as Long, the score as Double and the position as Int, so the receiver must read
     * them with the matching typed getters.
     */
    fun getDetailRoute(
        title: String?,
        app_id: String?,
        app_type: String?,
        position: Int = 0,
        chapter_id: String?,
        chapter_parent_id: String? = "",
        tab_type: String? = "4",
        tab_key: String?,
        chapter_level: String? = "",
        wrong_type: String? = "default",
        exam_type: String = "default",
        sheet_category: String? = "default",
        sheet_type_id: String? = "",
        exam_score: Double = 0.0,
        exam_tips: String? = "",
        total_time: Long = 0L,
        limit_time: Long = 0L,
        limit_time_tips: String = "",
        is_allow_pause: Boolean = true,
        is_child_question: Boolean = false,
        year_all_time: Long = 0,
        showStatisticsBtn: Boolean = true
    ): Postcard {

        return ARouter.getInstance().build("/online/TiKuQuestionDetailsActivity")
            .withString("title", title)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withInt("position", position)
            .withString("chapter_id", chapter_id)
            .withString("chapter_parent_id", chapter_parent_id)
            .withString("tab_type", tab_type)
            .withString("tab_key", tab_key)
            .withString("chapter_level", chapter_level)
            .withString("wrong_type", wrong_type)
            .withString("exam_type", exam_type)
            .withLong("total_time", total_time)
            .withString("sheet_category", sheet_category)
            .withString("sheet_type", sheet_type_id)
            .withDouble("exam_score", exam_score)
            .withString("exam_tips", exam_tips)
            .withLong("limit_time", limit_time)
            .withString("limit_time_tips", limit_time_tips)
            .withBoolean("is_allow_pause", is_allow_pause)
            .withBoolean("is_child_question", is_child_question)
            .withLong("year_all_time", year_all_time)
            .withBoolean("show_statistics_btn", showStatisticsBtn)
    }

    /**
     * This overload takes a non-null is_my and also forwards sheet_category, which the other
     * overload never sets.
     */
    fun goToNoteListActivity(
        tabType: String,
        title: String,
        noteType: String,
        chapter_id: String = "",
        sheetType: String = "",
        tab_key: String = "",
        is_my: String = "1",
        sheet_category: String = "",
        app_id: String?,
        app_type: String?
    ) {
        ARouter.getInstance().build("/online/NoteListActivity")
            .withString("tab_type", tabType)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("note_type", noteType)
            .withString("sheet_type", sheetType)
            .withString("tab_key", tab_key)
            .withString("is_my", is_my)
            .withString("sheet_category", sheet_category)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation()
    }

    /**
     * Same route without sheet_category. is_my is nullable here, and a null is replaced by "1"
     * before it is put into the extras, so the receiver never sees a null is_my from this
     * overload.
     */
    fun goToNoteListActivity(
        tabType: String,
        title: String,
        noteType: String,
        chapter_id: String = "",
        sheetType: String = "",
        tab_key: String = "",
        is_my: String? = "1",
        app_id: String?,
        app_type: String?
    ) {
        ARouter.getInstance().build("/online/NoteListActivity")
            .withString("tab_type", tabType)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("note_type", noteType)
            .withString("sheet_type", sheetType)
            .withString("tab_key", tab_key)
            .withString("is_my", is_my ?: "1")   // the note tabs pass null for the default
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation()
    }

    /**
     * userID defaults to UserUtils.getUserIDByAppId(appID); Kotlin evaluates that default on every
     * call that omits userID, using the appID passed in the same call.
     */
    fun goToCommentListActivity(
        appType: String, appID: String, tabKey: String, tabType: String, commentSource: String,
        questionID: String = "",
        userID: String = UserUtils.getUserIDByAppId(appID),
        sheetID: String = "", sheetType: String = ""
    ) {
        ARouter.getInstance().build("/online/CommentActivity")
            .withString("tab_key", tabKey)
            .withString("tab_type", tabType)
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetType)
            .withString("comment_source", commentSource)
            .withString("question_id", questionID)
            .withString("user_id", userID)
            .withString("app_type", appType)
            .withString("app_id", appID)
            .navigation()
    }

    /**
     * Every parameter has a default, so a call with no arguments still opens the reply screen. The
     * userID default comes from UserUtils.getUserID(), evaluated per call.
     */
    fun goToCommentReplyActivity(
        commentID: String = "", tabKey: String = "", tabType: String = "", commentSource: String = "",
        userID: String? = UserUtils.getUserID(), sheetID: String? = "", sheetType: String? = "",
        questionID: String? = "",
        app_type: String = "",
        app_id: String = "",
        showBottomLayout: Boolean = true
    ) {
        // This route lives under the /tiku group, unlike the /online comment list above.
        ARouter.getInstance().build("/tiku/CommentReplyActivity")
            .withString("tab_key", tabKey)
            .withString("tab_type", tabType)
            .withString("comment_id", commentID)
            .withString("comment_source", commentSource)
            .withString("user_id", userID)
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetType)
            .withString("question_id", questionID)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withBoolean("show_bottom_layout", showBottomLayout)
            .navigation()
    }

    /**
     * The app_type and app_id defaults read TiKuOnLineHelper.currentAppType and currentAppId at
     * call time and fall back to "" when those are null.
     */
    fun goToUserHomeActivity(
        userIcon: String? = "",
        bigUserId: String? = "",
        userNick: String? = "",
        collegesName: String? = "",
        postgraduateName: String? = "",
        toUserID: String? = "",
        isOfficial: String? = "",
        circleId: String? = "",
        tabKey: String? = "",
        app_type: String? = TiKuOnLineHelper.currentAppType ?: "",
        app_id: String? = TiKuOnLineHelper.currentAppId ?: "",
        programKey: String = ""
    ) {
        // Every profile field is coalesced to "" before it is stored, but app_id and app_type are
        // forwarded as given, so an explicit null for them reaches the extras as null.
        ARouter.getInstance().build("/my/UserHomePageActivity")
            .withString("avatar", userIcon ?: "")
            .withString("big_user_id", bigUserId ?: "")
            .withString("nickname", userNick ?: "")
            .withString("colleges_name", collegesName ?: "")
            .withString("postgraduate_name", postgraduateName ?: "")
            .withString("to_user_id", toUserID ?: "")
            .withString("is_official", isOfficial ?: "")
            .withString("circle_id", circleId ?: "")
            .withString("tab_key", tabKey ?: "")
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("program_key",programKey)
            .navigation()
    }

    /**
     * isShop arrives as an Int but is stored as a string, for example 1 becomes "1".
     * quantitong_service_id is stored under the key "qtt_id".
     */
    fun goToShopDetailActivity(goodsID: String, isShop: Int, appId: String?, appType: String?,quantitong_service_id:String?) {
        ARouter.getInstance().build("/find/ShopDetailActivity")
            .withString("goods_id", goodsID)
            .withString("is_shop", isShop.toString())
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("qtt_id", quantitong_service_id)
            .navigation()
    }

    /**
     * This overload sets no app_id or app_type extras. Because the other overload requires appId
     * and appType, any call that omits both resolves here.
     */
    fun goToCourseShopDetailActivity(
        cateID: String, isChapter: String,
        goodsName: String, goodsID: String, isSee: Boolean = false,isShop: String = "0"
    ) {
        // Logs every argument at debug level before navigating, to show what the course page was
        // opened with.
        LogUtils.d("goToCourseShopDetailActivity   param  : " +
                "cateID : $cateID ,isChapter:$isChapter " +
                "," +
                "" +
                "goodsName : $goodsName ,goodsID : $goodsID ," +
                "isSee : $isSee," +
                "isShop : $isShop ")
        // goodsName goes under "cate_name" and goodsID under "service_id", so the course page
        // reads the goods name and id through those keys.
        ARouter.getInstance().build("/course/CourseBuyActivity")
            .withString("cate_id", cateID)
            .withString("is_chapter", isChapter)
            .withString("cate_name", goodsName)
            .withString("service_id", goodsID)
            .withBoolean("is_see", isSee)
            .withString("is_shop", isShop)
            .navigation()
    }

    /**
     * Same course route plus app_id and app_type. isShop is nullable here and is passed through
     * unchanged, so a null is stored as a null string extra.
     */
    fun goToCourseShopDetailActivity(
        cateID: String, isChapter: String,
        goodsName: String, goodsID: String, isSee: Boolean = false,
            isShop: String? = "0", appId: String, appType: String
    ) {
        LogUtils.d("goToCourseShopDetailActivity   param  : " +
                "cateID : $cateID ,isChapter:$isChapter " +
                ",goodsName : $goodsName ," +
                "goodsID : $goodsID ,isSee : $isSee,isShop : $isShop ")
        ARouter.getInstance().build("/course/CourseBuyActivity")
            .withString("cate_id", cateID)
            .withString("is_chapter", isChapter)
            .withString("cate_name", goodsName)
            .withString("service_id", goodsID)
            .withBoolean("is_see", isSee)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("is_shop", isShop)
            .navigation()
    }

    /**
     * All five values are forwarded as given. A nullable appId, appType or tabKey may therefore
     * arrive as null on the error correction screen.
     */
    fun goToErrorCorrectionActivity(questionID: String = "",sheetID:String="",appId: String?,appType: String?,tabKey: String?) {
        ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
            .withString("question_id",questionID)
            .withString("sheet_id",sheetID)
            .withString("app_id",appId)
            .withString("app_type",appType)
            .withString("tab_key",tabKey)
            .navigation()
    }

    /**
     * Like getDetailRoute, this returns the Postcard without navigating. noteMode defaults to
     * "add", and the other content and id fields default to "" so that an empty form opens.
     */
    fun goToWriteNoteActivity(
        questionID: String = "",
        noteType: String = "",
        noteMode: String = "add",
        commentID: String = "",
        commentContent: String = "",
        noteContent: String = "",
        noteID: String = "",
        sheetType: String = "",
        sheetID: String = "",
        tabKey: String = "",
        app_type: String?,
        app_id: String?
    ): Postcard {
        return ARouter.getInstance().build("/online/WriteNoteActivity")
            .withString("question_id", questionID)
            .withString("note_type", noteType)
            .withString("note_mode", noteMode)
            .withString("comment_id", commentID)
            .withString("comment_content", commentContent)
            .withString("note_content", noteContent)
            .withString("note_id", noteID)
            .withString("sheet_type", sheetType)
            .withString("sheet_id", sheetID)
            .withString("tab_key", tabKey)
            .withString("app_type", app_type)
            .withString("app_id", app_id)
    }

    /**
     * chapterId is stored under the key "sheet_id", not under a chapter key.
     */
    fun goToQuestionNoteActivity(
        questionID: String = "",
        noteType: String = "",
        sheetType: String = "",
        chapterId: String = "",
        tabKey: String = "",
        is_my: String = "",
        app_id: String?,
        app_type: String?
    ) {
        ARouter.getInstance().build("/online/QuestionNoteListActivity")
            .withString("note_type", noteType)
            .withString("question_id", questionID)
            .withString("sheet_type", sheetType)
            .withString("sheet_id", chapterId)
            .withString("tab_key", tabKey)
            .withString("is_my", is_my)
            .withString("app_type", app_type)
            .withString("app_id", app_id)
            .navigation()
    }

    /**
     * When goodsInfo is null nothing is opened. Otherwise the agreement flag selects between the
     * agreement page and the order confirmation page, and both receive the same purchase extras.
     * The String parameter named toString is forwarded under "shop_select_goods_str".
     */
    fun gotoConfirmOrderWithAgreement(
        currentNum: Int,
        goodsInfo: GoodsDetailData?,
        toString: String,
        maxBuyNum: Int,
        tempOneList: ArrayList<GoodsOneItemData>,
        appId: String?,
        appType: String?
    ) {
        if (goodsInfo != null) {
            // The literal is on the left, so a null agreement compares false and falls through to
            // the confirmation branch.
            if ("1" == goodsInfo.agreement) {
                // 需要协议跳转协议页面
                ARouter.getInstance()
                    .build("/find/ShopServiceAgreementActivity")
                    .withString("web_view_url", goodsInfo.agreement_addr)
                    .withInt("shop_buy_num", currentNum)
                    .withSerializable("shop_select_goods_info", goodsInfo)
                    .withString(
                        "shop_select_goods_str",
                        toString
                    )
                    .withInt("shop_max_buy_count", maxBuyNum)
                    .withSerializable("shop_select_one_list", tempOneList)
                    .withString(
                        "app_id",
                        appId
                    )
                    .withString("app_type", appType)
                    .navigation()
            } else {
                // No agreement is needed, so the order is confirmed directly with the same goods
                // object, counts and selected item list. withSerializable stores the whole
                // GoodsDetailData and the ArrayList of GoodsOneItemData, so every element must be
                // serializable at runtime.
                ARouter.getInstance()
                    .build("/find/ConfirmOrderActivity")
                    .withInt("shop_buy_num", currentNum)
                    .withSerializable("shop_select_goods_info", goodsInfo)
                    .withString("shop_select_goods_str", toString)
                    .withInt("shop_max_buy_count", maxBuyNum)
                    .withSerializable("shop_select_one_list", tempOneList)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
            }
        }
    }

    /**
     * isServiceId defaults to "1" and is stored under "is_shop", and qtt_service_ids is stored
     * under "goods_id".
     */
    fun gotoQuantitonH5(url: String, app_id: String, app_type: String, qtt_service_ids: String,isServiceId: String = "1") {
        ARouter.getInstance().build("/find/QuantitongWebActivity")
            .withString("url", url.urlWithNight().urlWithBigUserId())
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("goods_id",qtt_service_ids)
            .withString("is_shop",isServiceId)
            .navigation()
    }

}
