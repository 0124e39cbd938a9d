/*
 * Forwards forum requests to the injected MainService and returns its RxJava Observables. Results
 * come back in two shapes. Methods that flatMap through WebManager.flatResult emit the payload
 * type named inside the response wrapper. The others return the service's BaseObjectDto,
 * BaseListObjectDto or Any stream unchanged, so the caller has to read the wrapper itself. A few
 * comment actions fill in the current user id from UserUtils, and several names have two
 * overloads: one takes a HashMap of fields and the other takes typed arguments.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.bean.Forum.CircleBeanTab
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.bean.Forum.CircleMessageBean
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.bean.Forum.ExperienceCommentListInfo
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.Forum.ReportTagBean
import com.lorlezo.lib_model.bean.Forum.TeacherInfoBean
import com.lorlezo.lib_model.bean.Forum.ToUserIdFollow
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.personal.PersonalCircleListBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.MainService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

/**
 * mService is the only field. Every method makes exactly one call on it, so replacing the service
 * changes every request this class can issue.
 */
class ForumModel(private val mService: MainService) {
    fun getFaqList(page: Int, pageSize: Int): Observable<ArrayList<AnswerQuestionBean>> {
        // flatMap swaps each emitted response for the Observable that WebManager.flatResult builds
        // from it, which is why the declared result is the bare list rather than the wrapper. page
        // and pageSize are not checked here, so zero or negative values reach the service as
        // given.
        return mService.getFaqList(page, pageSize).flatMap { WebManager.flatResult(it) }
    }

    //问答列表
    fun get_question(faq_id: String, is_hot: String, page: Int, count: Int, keyword: String,
                     is_me: String): Observable<ArrayList<AnswerQuestionDetailsBean>> {
        // The six arguments go to the service in its own positional order, so reordering
        // parameters here changes which request field each value fills.
        return mService.get_question(faq_id, is_hot, page, count, keyword, is_me).flatMap { WebManager.flatResult(it) }
    }

    fun faq_content_info(faq_content_id: String): Observable<AnswerQuestionDetailsBean> {
        // Same unwrapping as the list calls, but the payload is a single
        // AnswerQuestionDetailsBean.
        return mService.faq_content_info(faq_content_id).flatMap { WebManager.flatResult(it) }
    }

    fun postQuestion(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // No flatResult here: the caller receives the BaseObjectDto and must examine it itself,
        // and the map is sent exactly as built by the caller.
        return mService.postQuestion(map)
    }

    fun digQuestion(faq_content_id: String): Observable<BaseObjectDto<Any>> {
        return mService.digQuestion(faq_content_id)
    }

    fun getCategory(): Observable<BaseObjectDto<CategoryBean>> {
        // Returned still wrapped, unlike getFaqList, so callers take the CategoryBean out of the
        // BaseObjectDto themselves.
        return mService.getCategory()
    }

    fun getExperienceList(cate_id: String, keyword: String, is_collect: String,
                          page: Int, pageSize: Int, is_iPad: String): Observable<ArrayList<ExperienceBean>> {
        // is_iPad and is_collect are strings, not booleans, and are forwarded verbatim.
        return mService.getExperienceList(cate_id, keyword, is_collect, page, pageSize, is_iPad).flatMap { WebManager.flatResult(it) }
    }

    fun addExperienceTab(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addExperienceTab(map)
    }

    fun getCircleCategory(is_cate: String, type: String): Observable<BaseObjectDto<CircleBeanTab>> {
        return mService.getCircleCategory(is_cate, type)
    }

    fun personCircle(author_id: String, page: Int, pageSize: Int, time: String, is_collect: String): Observable<ArrayList<PersonalCircleListBean>> {
        // time and is_collect are strings passed straight through, while page and pageSize stay
        // Int, matching the service signature.
        return mService.personCircle(author_id, page, pageSize, time, is_collect).flatMap { WebManager.flatResult(it) }
    }

    fun addCircleCateRecord(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addCircleCateRecord(map)
    }

    fun delCircle(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delCircle(map)
    }

    fun experienceCollection(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.experienceCollection(map)
    }

    fun experienceInfo(experience_id: String): Observable<ExperienceInfoBean> {
        // Unwraps to ExperienceInfoBean, whereas experienceCollection just above returns the raw
        // wrapper.
        return mService.experienceInfo(experience_id).flatMap { WebManager.flatResult(it) }
    }

    fun addComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addComment(map)
    }

    fun getFaqCommentListInfo(
        faq_content_id: String?,
        page: Int,
        pageSize: Int,
        is_type: String
    ): Observable<CommentData> {
        // The explicit lambda type fixes what the service must emit. If
        // MainService.getFaqCommentListInfo stopped returning BaseObjectDto<CommentData>, this
        // line would no longer compile.
        return mService.getFaqCommentListInfo(faq_content_id, page, pageSize, is_type)
            .flatMap { result: BaseObjectDto<CommentData> ->
                WebManager.flatResult(
                    result
                )
            }
    }

    fun getExperienceCommentListInfo(
        author_id: String?,
        experience_id: String?,
        page: Int,
        pageSize: Int,
        is_type: String
    ): Observable<CommentData> {
        // author_id and experience_id may be null and are handed on as null. How the request
        // treats a null depends on MainService, not on this class.
        return mService.getExperienceCommentListInfo(
            author_id,
            experience_id,
            page,
            pageSize,
            is_type
        )
            .flatMap { result: BaseObjectDto<CommentData> ->
                WebManager.flatResult(
                    result
                )
            }
    }

    fun digFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.digFaqComment(map)
    }

    fun diggAnswerQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // UserUtils.getUserID() is evaluated when this method is called, not when the Observable
        // is subscribed. A stream built before the signed-in user changes still carries the
        // earlier id.
        return mService.diggAnswerQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun digExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // Unlike diggAnswerQuestionComment, every field, including any user id, must already be in
        // the caller's map.
        return mService.digExperienceComment(map)
    }

    fun collectFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.collectFaqComment(map)
    }

    fun collAnswerQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // Same current-user lookup as diggAnswerQuestionComment, read at call time.
        return mService.collAnswerQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun collectExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.collectExperienceComment(map)
    }

    fun opFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.opFaqComment(map)
    }

    fun opposAnswerQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // Same current-user lookup at call time, paired with comment_id for the opposing action.
        return mService.opposAnswerQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun opExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.opExperienceComment(map)
    }

    fun getComment(circle_id: String, page: Int, pageSize: Int,
                   is_list: String): Observable<ArrayList<CommentListItemBean>> {
        // is_list is a string flag forwarded unchanged, and the list comes back unwrapped.
        return mService.getComment(circle_id, page, pageSize, is_list).flatMap { WebManager.flatResult(it) }
    }

    fun getMyComment(circle_id: String, page: Int, pageSize: Int,
                     author_id: String, is_my: String, look_user_id: String): Observable<ArrayList<CommentListItemBean>> {
        // look_user_id and author_id are separate arguments, so the caller decides whose comments
        // are requested and from whose view.
        return mService.getMyComment(circle_id, page, pageSize, author_id, is_my, look_user_id).flatMap { WebManager.flatResult(it) }
    }

    fun circleCommentDig(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleCommentDig(map)
    }

    fun circleCommentOp(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleCommentOp(map)
    }

    fun circleCommentPush(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // Map overload of circleCommentPush, returning BaseObjectDto.
        return mService.circleCommentPush(map)
    }

    fun circleCommentPush(
        circle_id: String?,
        content: String,
        comment_id: String,
        to_user_id: String,
        img_url: String
    ): Observable<BaseListObjectDto<Any>> {
        // Typed overload: Kotlin picks it when five arguments are given. It returns
        // BaseListObjectDto instead of BaseObjectDto, so its result is handled differently from
        // the map overload.
        return mService.circleCommentPush(circle_id, content, comment_id, to_user_id, img_url)
    }

    fun addFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addFaqComment(map)
    }

    fun addAnswerQuestionComment(user_id: String, comment_id: String, to_user_id: String,
                                 content: String, province: String, city: String,
                                 xian: String, img_url: String,
                                 faq_content_id: String?): Observable<BaseListObjectDto<Any>> {
        // Here the caller supplies user_id explicitly, unlike the answer-comment dig, collect,
        // oppose and delete calls, which read UserUtils. faq_content_id may be null.
        return mService.addAnswerQuestionComment(user_id, comment_id, to_user_id,
                content, province, city, xian, img_url, faq_content_id)
    }

    fun addExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addExperienceComment(map)
    }

    fun getFaqCommentInfoMe(page: Int, pageSize: Int, is_list: String,
                            is_type: String): Observable<CommentData> {
        // Unwrapped to CommentData, while getExperienceCommentInfoMe below stays wrapped.
        return mService.getFaqCommentInfoMe(page, pageSize, is_list, is_type)
            .flatMap { result: BaseObjectDto<CommentData> ->
                WebManager.flatResult(
                    result
                )
            }
    }

    fun getExperienceCommentInfoMe(page: Int, pageSize: Int, is_list: String): Observable<BaseObjectDto<ExperienceCommentListInfo>> {
        // The caller gets BaseObjectDto<ExperienceCommentListInfo> and must unwrap it itself.
        return mService.getExperienceCommentInfoMe(page, pageSize, is_list)
    }

    fun postCircleQuestion(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // The method name differs from the service call: the map goes to mService.addCircle.
        return mService.addCircle(map)
    }

    fun editFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.editFaqComment(map)
    }

    fun editAnswerQuestionComment(comment_id: String, content: String, img_url: String): Observable<Any> {
        // Typed as Observable<Any> and not passed through flatResult, so whatever the service
        // emits reaches the caller as is.
        return mService.editAnswerQuestionComment(comment_id, content, img_url)
    }

    fun delFaqComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delFaqComment(map)
    }

    fun deleteAnswerQuestionComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // The current user id is read at call time, as in the other answer-comment actions.
        return mService.deleteAnswerQuestionComment(UserUtils.getUserID(), comment_id)
    }

    fun getReportTagsList(map: HashMap<String, String>): Observable<BaseObjectDto<ReportTagBean>> {
        // The report-tag list stays wrapped; addReport below also returns the raw wrapper.
        return mService.getReportTagsList(map)
    }

    fun addReport(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addReport(map)
    }

    fun editExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.editExperienceComment(map)
    }

    fun delExperienceComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delExperienceComment(map)
    }

    fun editCircleComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // Map overload, returned wrapped.
        return mService.editCircleComment(map)
    }

    fun editCircleComment(comment_id: String, content: String, img_url: String): Observable<Any> {
        // Typed overload, unlike the map version above, is passed through flatResult, so
        // subscribers get the payload as Any.
        return mService.editCircleComment(comment_id, content, img_url).flatMap { WebManager.flatResult(it) }
    }

    fun delCircleComment(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        // Map overload of delCircleComment.
        return mService.delCircleComment(map)
    }

    fun delCircleComment(comment_id: String): Observable<BaseObjectDto<Any>> {
        // Overload taking only comment_id; no user id is added here.
        return mService.delCircleComment(comment_id)
    }

    fun getTeacherInfo(faq_user_id: String): Observable<TeacherInfoBean>? {
        // Unwrapped to TeacherInfoBean.
        return mService.getTeacherInfo(faq_user_id).flatMap { WebManager.flatResult(it) }
    }

    fun addFollow(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.addFollow(map)
    }

    fun delFollow(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.delFollow(map)
    }

    fun getToUserIdFollow(map: HashMap<String, String>): Observable<BaseObjectDto<ToUserIdFollow>> {
        // Follow state and follow count both come back wrapped, so callers read the payload from
        // the BaseObjectDto.
        return mService.getToUserIdFollow(map)
    }

    fun getFollowNumber(map: HashMap<String, String>): Observable<BaseObjectDto<String>> {
        return mService.getFollowNumber(map)
    }

    fun experienceShare(map: HashMap<String, String>): Observable<Any> {
        // The service result is unwrapped, but the payload stays typed as Any, so subscribers must
        // cast it to use it.
        return mService.experienceShare(map).flatMap { result: BaseObjectDto<Any> -> WebManager.flatResult(result) }
    }

    fun getCircleInfo(circle_id: String): Observable<CircleMessageBean> {
        // Unwrapped to CircleMessageBean.
        return mService.getCircleInfo(circle_id).flatMap { WebManager.flatResult(it) }
    }

    fun getMyCircleComment(page: Int, pageSize: Int, user_id: String): Observable<ArrayList<CircleCommentBean>> {
        // The first service argument is fixed to the string "1". Callers cannot change it; only
        // page, pageSize and user_id vary.
        return mService.getMyCircleComment("1", page, pageSize, user_id).flatMap { WebManager.flatResult(it) }
    }

    fun digg(comment_id: String): Observable<Any> {
        // Forwarded untyped and unwrapped, unlike circleCommentDig, which takes a map and returns
        // BaseObjectDto.
        return mService.digg(comment_id)
    }

    fun oppos(comment_id: String): Observable<Any> {
        // Forwarded untyped and unwrapped, like digg.
        return mService.oppos(comment_id)
    }

    fun circleOpposition(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleOpposition(map)
    }

    fun circle_dig(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circle_dig(map)
    }

    fun circleCollection(map: HashMap<String, String>): Observable<BaseObjectDto<Any>> {
        return mService.circleCollection(map)
    }

    fun getCircleDetail(id: String): Observable<CircleBean.ListBean> {
        // The payload is the nested CircleBean.ListBean, and the explicit lambda type ties this
        // line to that service signature.
        return mService.getCircleDetail(id).flatMap { result: BaseObjectDto<CircleBean.ListBean> ->
            WebManager.flatResult(
                result
            )
        }
    }

    fun getCircleDetailCommentList(
        circle_id: String?,
        page: Int,
        pageSize: Int,
        is_list: String,
        author_id: String?
    ): Observable<CommentData> {
        // circle_id and author_id may be null and are passed on unchanged.
        return mService.getCircleDetailCommentList(circle_id, page, pageSize, is_list, author_id)
            .flatMap { result: BaseObjectDto<CommentData> ->
                WebManager.flatResult(
                    result
                )
            }
    }

    fun getMyCircleDetailCommentList(
        user_id: String,
        is_my: String,
        page: String,
        pagesize: String
    ): Observable<CommentData> {
        // page and pagesize are strings here, unlike the Int paging elsewhere, so callers convert
        // first, e.g. page 2 becomes "2".
        return mService.getMyCircleDetailCommentList(user_id, is_my, page, pagesize)
            .flatMap { result: BaseObjectDto<CommentData> ->
                WebManager.flatResult(
                    result
                )
            }
    }

    fun experienceDigg(experience_id: String): Observable<Any> {
        // Unwrapped, unlike the map-based digExperienceComment, which returns the raw wrapper.
        return mService.experienceDigg(experience_id).flatMap { WebManager.flatResult(it) }
    }

    fun getCircleUserInfo(to_user_id: String): Observable<CircleUserInfoBean> {
        // Unwrapped to CircleUserInfoBean for the given to_user_id.
        return mService.getCircleUserInfo(to_user_id).flatMap { WebManager.flatResult(it) }
    }


}
