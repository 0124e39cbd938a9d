/*
 * Creates fragments by looking up ARouter route paths and attaching the caller's values as named
 * extras, so this module never references the fragment classes directly. The object holds no
 * state, and each method is a single builder chain. Each chain ends with navigation() cast to
 * Fragment, and that cast throws if the route yields null or a non-Fragment object.
 */
package com.lorlezo.lib_model.util

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

object FragmentUtils {
    /**
     * The receiving fragment has to read the exact keys "goods_id", "is_shop" and "appraise_type".
     * Note that appraiseType is stored under a snake_case key.
     */
    fun getCourseAppraiseFragment(
        goods_id: String,
        is_shop: String,
        appraiseType: String
    ): Fragment {
        return ARouter.getInstance().build("/course/main")
            .withString("goods_id", goods_id)
            .withString("is_shop", is_shop)
            .withString("appraise_type", appraiseType)
            .navigation() as Fragment
    }

    /**
     * The nullable selectGoodsInfo, appId and appType values are passed on as extras exactly as
     * given. A null therefore reaches the target fragment as a missing or null argument.
     */
    fun getGoodsAppraiseParentFragment(
        goods_id: String,
        is_shop: String,
        isCourseAppraise: Boolean,
        selectGoodsInfo: Serializable?,
        type: Int,
        appId: String?,
        appType: String?
    ): Fragment {
        return ARouter.getInstance()
            .build("/find/GoodsAppraiseParentFragment")
            .withString("goods_id", goods_id)
            .withString("is_shop", is_shop)
            .withBoolean("is_course_appraise", isCourseAppraise)
            .withInt("type", type)
            .withSerializable("shop_select_goods_info", selectGoodsInfo)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation() as Fragment
    }

    /**
     * This method and getCourseCollFragment differ only in their route path. Both use the same
     * app_id and app_type keys.
     */
    fun getForumCollFragment(appId: String?, appType: String?): Fragment {
        return ARouter.getInstance().build("/forum/ForumCollFragment")
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation() as Fragment
    }

    fun getCourseCollFragment(appId: String?, appType: String?): Fragment {
        return ARouter.getInstance().build("/my/CourseCollFragment")
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation() as Fragment
    }
}
