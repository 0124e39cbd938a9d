/*
 * Declares the contract for the detail page of one experience entry. The presenter is set up from
 * a nullable Bundle and handles collecting, liking, commenting, sharing, picture upload and
 * loading the entry info. All of these return nothing; the view gets outcomes through callbacks
 * such as showDigg, showCommentData, showUploadPics and showExperienceInfo.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import okhttp3.MultipartBody

/**
 * Description:具体条目详情
 */
interface ExperienceItemDetailsContract {
    interface View : IBaseView {
        fun showData(code:String)

        fun showDataShare()

        fun showUploadPics(url:String)

        fun showDigg(b: Boolean)

        fun showCommentData()

        fun showExperienceInfo(mExperienceInfoBean:ExperienceInfoBean)
    }

    interface Presenter : IPresenter<View> {

        fun setBundle(b: Bundle?)

        fun experienceCollection()

        /**
         * The first argument is the entry id.
         */
        fun diggExperience(id: String,  b: Boolean)

        fun addComment(commentID: String , commentContent:String, toUserID:String,imgUrl:String)

        /**
         * Takes okhttp3 multipart parts, which can be sent as one multipart request body.
         */
        fun uploadPics(multipartBody: List<MultipartBody.Part>)

        /**
         * The share type is nullable.
         */
        fun experienceShare(share_type: String?)

        fun experienceInfo()

    }
}
