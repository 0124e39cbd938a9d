/*
 * Declares the contract for a circle item detail screen. The presenter takes an optional Bundle,
 * loads a circle by id, adds comments, uploads pictures, likes the item, and follows or unfollows
 * a user. Results come back through view callbacks for the detail data, a failed load, a posted
 * comment, uploaded pictures, the like state, the follow result, preview mode and the title.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import okhttp3.MultipartBody

interface CircleItemDetailsContract {
    interface View: IBaseView {
        fun showDetailData(bean: CircleBean.ListBean)
        fun loadFailed()
        fun showDataPushComment()
        fun showUploadPics(url: String, content: String)
        fun showDataIcon(type: String)
        fun showFollowSuccess(addFollow: String)
        fun setPreview(isPreview: Boolean)
        fun setTitle(title: String)
    }
    interface Presenter : IPresenter<View> {
        fun setBundle(b: Bundle?)
        /**
         * 添加评论接口
         *
         * @param comment_id
         * @param content
         * @param to_user_id
         * @param commentImg
         */
        fun addComment(comment_id: String, content: String, to_user_id: String, commentImg: String)
        /**
         * 获取圈子详情信息
         *
         * @param circle_id
         */
        fun getCircleDetail(circle_id: String)
        /**
         * Pictures arrive as a list of OkHttp multipart parts, one part for each picture, with the
         * comment content as a separate string.
         */
        fun uploadCirclePics(multipartBody: List<MultipartBody.Part>, content: String)
        /**
         * 点赞
         */
        fun getCircleIcon(type: String)


        /**
         * 添加关注
         *
         * @param toUserId
         */
        fun addFollow(toUserId: String)

        /**
         * 移除关注
         *
         * @param toUserId
         */
        fun delFollow(toUserId: String)
    }
}
