/*
 * Declares the Retrofit calls for login, registration, password reset, verification codes, lookup
 * lists for cities, schools, hospitals, departments and work hours, profile editing, and the 复试
 * section with majors, directions, schools, unlocks and rankings. Each call returns an RxJava
 * Observable that sends its request only when subscribed, and again on each new subscription. Form
 * POSTs send @Field values as an urlencoded body and GETs send @Query values in the URL; in both,
 * Retrofit leaves out a parameter whose value is null, so the String? arguments make those keys
 * optional.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.IdAndTitleBean
import com.lorlezo.lib_model.bean.app.ImAccountBean
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.fushi.AllUserRankingBean
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.bean.fushi.FuShiHomeListData
import com.lorlezo.lib_model.bean.fushi.PeopleIsRankingInfoBean
import com.lorlezo.lib_model.bean.fushi.ReTestDirectionBean
import com.lorlezo.lib_model.bean.fushi.ReTestHomeData
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolData
import com.lorlezo.lib_model.bean.fushi.SchoolMajorDetailData
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.SchoolData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.WokerTimeData
import com.lorlezo.lib_model.bean.personal.WorkDepartmentData

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {

    /**
     * Posts to the /user/user/login path and returns LoginSuccessData, unlike loginByPsdNew, which
     * uses another path, adds mob and last_app, and returns EditUserBean.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/login")
    fun loginByPsd(@Field("mobile_desc") mobile_desc: String, @Field("password") password: String
                   , @Field("uuid") uuid: String, @Field("login_type") login_type: String): Observable<BaseObjectDto<LoginSuccessData>>

    /**
     * All nine fields are non-null, so each key is always sent, even as an empty string; the wire
     * key is the annotation text, such as moblieinfo, so renaming a Kotlin parameter leaves the
     * request unchanged.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/reg")
    fun register(
        @Field("avatar") avatar: String, @Field("password") password: String
        , @Field("mobile_desc") mobile_desc: String, @Field("nickname") nickname: String
        , @Field("moblieinfo") moblieinfo: String, @Field("sex") sex: String
        , @Field("channel") channel: String, @Field("code") code: String
        , @Field("uuid") uuid: String
    ): Observable<BaseObjectDto<RegisterResponseData>>


    /**
     * Takes mobile_desc, the new password and code; modifyUserPsdMergerNew uses the StartUp path,
     * adds a mob field and returns a list wrapper.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/password")
    fun modifyUserPsd(@Field("mobile_desc") mobile_desc: String, @Field("password") password: String, @Field("code") code: String
    ): Observable<BaseObjectDto<String>>

    /**
     * A GET, so uuid, app_id and app_type go in the query string; an app_id or app_type left null
     * is dropped from the URL rather than sent empty.
     */
    @GET("/index.php/user/index/sendVerifyImgs")
    fun getVerifyCode(@Query("uuid") uuid: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<VerifyCodeData>>

    /**
     * All five fields are non-null Strings, so the request always carries type, mobile_desc,
     * verify, uuid and mob.
     */
    @FormUrlEncoded
    @POST("/index.php/user/StartUp/sendNewVerify")
    fun getMsgVerifyCode(@Field("type") type: String, @Field("mobile_desc") mobile_desc: String
                         , @Field("verify") verify: String, @Field("uuid") uuid: String
                         , @Field("mob") mob: String
    ): Observable<BaseObjectDto<MsgVerifyData>>

    /**
     * Shares its endpoint with loginByPsdNew; the two differ only in sending code instead of
     * password. The path has no leading slash, so Retrofit resolves it against the base URL's
     * path, whereas a path starting with a slash replaces that path from the host root; both forms
     * reach the same place only when the base URL has no path.
     */
    @FormUrlEncoded
    @POST("index.php/user/StartUp/login")
    fun loginByMsgCodeNew(@Field("mobile_desc") mobile_desc: String, @Field("code") code: String
                       , @Field("uuid") uuid: String, @Field("login_type") login_type: String
                       , @Field("mob") mob: String, @Field("last_app") last_app: String
    ): Observable<BaseObjectDto<EditUserBean>>

    @FormUrlEncoded
    @POST("index.php/user/StartUp/login")
    fun loginByPsdNew(@Field("mobile_desc") mobile_desc: String, @Field("password") password: String
                   , @Field("uuid") uuid: String, @Field("login_type") login_type: String
                   , @Field("mob") mob: String, @Field("last_app") last_app: String
    ): Observable<BaseObjectDto<EditUserBean>>

    /**
     * Answers with BaseListObjectDto<Any>, so no typed data comes back.
     */
    @FormUrlEncoded
    @POST("index.php/user/StartUp/savePassword")
    fun modifyUserPsdMergerNew(@Field("mobile_desc") mobile_desc: String, @Field("password") password: String, @Field("code") code: String
                               , @Field("mob") mob: String
    ): Observable<BaseListObjectDto<Any>>

    /**
     * The lookup GETs from here to getHospitaldata take no arguments and return whole lists,
     * cities as Province items and schools and hospitals as IdAndTitleBean.
     */
    @GET("/index.php/Data/Data/get_citydata")
    fun getCityData(): Observable<BaseListObjectDto<Province>>

    @GET("/index.php/Data/Data/schooldata")
    fun getSchoolList(): Observable<BaseListObjectDto<IdAndTitleBean>>

    @GET("/index.php/Data/Data/hospitaldata")
    fun getHospitaldata(): Observable<BaseListObjectDto<IdAndTitleBean>>

    /**
     * Sends all 28 profile fields in one form post; every parameter is a non-null String, so a
     * caller changing only some fields must still pass values for the rest, and the server
     * receives every key each time. The work_hospital parameter goes out under the key
     * work_unit_hospital.
     */
    @FormUrlEncoded
    @POST("/index.php/user/StartUp/onlineEdit")
    fun editUserInfo(@Field("avatar") avatar: String,
                        @Field("nickname") nickname: String,
                        @Field("sex") sex: String,
                        @Field("colleges_id") colleges_id: String,
                        @Field("colleges_name") colleges_name: String,
                        @Field("major_id") major_id: String,
                        @Field("major_name") major_name: String,
                        @Field("postgraduate_id") postgraduate_id: String,
                        @Field("postgraduate_name") postgraduate_name: String,
                        @Field("postgraduate_date") postgraduate_date: String,
                        @Field("app_type") app_type: String,
                        @Field("postgraduate_major_id") postgraduate_major_id: String,
                        @Field("postgraduate_major_name") postgraduate_major_name: String,
                        @Field("education") education: String,
                        @Field("work_time") work_time: String,
                        @Field("hospital") hospital: String,
                        @Field("school_name") school_name: String,
                        @Field("mob") mob: String,
                        @Field("work_unit_id") work_unit_id: String,
                        @Field("work_unit") work_unit: String,
                        @Field("work_department_id") work_department_id: String,
                        @Field("work_department") work_department: String,
                        @Field("work_section_id") work_section_id: String,
                        @Field("work_section") work_section: String,
                        @Field("work_hours_id") work_hours_id: String,
                        @Field("work_hours") work_hours: String,
                        @Field("work_unit_hospital") work_hospital: String,
                        @Field("test_time") test_time: String,
    ): Observable<BaseObjectDto<EditUserBean>>

    @GET("/index.php/Data/Data/getdepartment")
    fun getWorkDepartment(): Observable<BaseListObjectDto<WorkDepartmentData>>

    /**
     * getWorkDepartment returns a list wrapper while this call returns a single WokerTimeData
     * object wrapper, so callers unwrap them differently.
     */
    @GET("/index.php/Data/Data/getwork_hours")
    fun getWorkTime(): Observable<BaseObjectDto<WokerTimeData>>

    @GET("/index.php/User/StartUp/getschoolData")
    fun getSchoolData(): Observable<BaseObjectDto<SchoolData>>

    @GET("/index.php/user/other/huanxinRegistered")
    fun huanxinRegistered(): Observable<BaseObjectDto<ImAccountBean>>

    /**
     * remove_status is nullable; passing null omits the field and leaves a form body with no
     * fields.
     */
    @FormUrlEncoded
    @POST("/index.php/user/StartUp/save_remove_status")
    fun changeRemoveWrongState(@Field("remove_status") remove_status: String?): Observable<BaseObjectDto<Any>>


    //--------------------------------复试相关接口--------------------------------------

    @FormUrlEncoded
    @POST("/index.php/home/Retest/index")
    fun getMajorList(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<FuShiHomeListData>>

    /**
     * profession_id is required, while app_id and app_type are nullable here as in every other
     * call that carries those two keys.
     */
    @GET("/index.php/home/Retest/getDrectionList")
    fun getDirectionList(@Query("profession_id") profession_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<ReTestDirectionBean>>

    @GET("/index.php/home/Retest/home")
    fun getReTestHomeData(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<ReTestHomeData>>

    /**
     * Every query here is nullable, so any mix of profession_id, hospital_id and school_id can be
     * left out of the URL.
     */
    @GET("/index.php/home/Retest/getPreliminaryFromList")
    fun getPreliminaryFromList(@Query("profession_id") profession_id: String?, @Query("hospital_id") hospital_id: String?, @Query("school_id") school_id: String?
                               , @Query("app_id") app_id: String?, @Query("app_type") app_type: String?)
            : Observable<BaseListObjectDto<ChuShiMaterialItemBean>>

    /**
     * Paged form post: page and pagesize are Ints that Retrofit writes as decimal text, so page 2
     * with pagesize 20 sends page=2&pagesize=20; search, sort and both profession ids are required
     * Strings.
     */
    @FormUrlEncoded
    @POST("/index.php/home/Retest/getSchoolList")
    fun getReTestSchool(@Field("page") page: Int, @Field("pagesize") pagesize: Int, @Field("search") search: String
                        , @Field("profession_id") profession_id: String, @Field("sort") sort: String, @Field("two_profession_id") two_profession_id: String
                        , @Field("app_id") app_id: String?, @Field("app_type") app_type: String?)
            : Observable<BaseObjectDto<ReTestSchoolData>>

    /**
     * Both this call and getSchoolAllMajorInfo yield SchoolMajorDetailData; this one adds a
     * profession_id by form post, the other is a GET keyed by school alone.
     */
    @FormUrlEncoded
    @POST("/index.php/home/Retest/getSchoolProfessionDetail")
    fun getReTestSchoolDetail(@Field("school_id") school_id: String, @Field("profession_id") profession_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?)
            : Observable<BaseObjectDto<SchoolMajorDetailData>>

    @FormUrlEncoded
    @POST("/index.php/home/Retest/unlockSchool")
    fun reTestUnLock(@Field("school_id") school_id: String, @Field("type") type: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?)
            : Observable<BaseListObjectDto<Any>>

    @GET("/index.php/home/Retest/getSchoolAllProfession")
    fun getSchoolAllMajorInfo(@Query("school_id") school_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?)
            : Observable<BaseObjectDto<SchoolMajorDetailData>>

    /**
     * getUserRanking and getAllUserRanking take the same optional sort_type, app_id and app_type
     * but return a single UserRankingBean wrapper versus a list of AllUserRankingBean.
     */
    @GET("/index.php/home/Retest/getUserRanking")
    fun getUserRanking(@Query("sort_type") sort_type: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?)
            : Observable<BaseObjectDto<UserRankingBean>>

    @GET("/index.php/home/Retest/getAllUserRanking")
    fun getAllUserRanking(@Query("sort_type") sort_type: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?)
            : Observable<BaseListObjectDto<AllUserRankingBean>>

    @GET("/index.php/home/Retest/getPeopleIsRankingInfo")
    fun getPeopleIsRankingInfo(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?)
            : Observable<BaseObjectDto<PeopleIsRankingInfoBean>>

    /**
     * Another path without a leading slash, so where it lands depends on the base URL's path in
     * the same way as the StartUp login calls.
     */
    @GET("index.php/user/StartUp/getServiceId")
    fun getHXServiceId(): Observable<BaseObjectDto<Any>>

    /**
     * Every id and score is a nullable String, so a null score is left out of the form instead of
     * being sent, and scores travel as text, such as total_score=380.
     */
    @FormUrlEncoded
    @POST("/index.php/home/Retest/addRankingInfo")
    fun addRankingInfo(@Field("school_id") school_id: String?, @Field("hospital_id") hospital_id: String?, @Field("profession_id") profession_id: String?, @Field("direction_id") direction_id: String?
                       , @Field("political_score") political_score: String?, @Field("english_score") english_score: String?, @Field("major_score") major_score: String?
                       , @Field("total_score") total_score: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?)
            : Observable<BaseObjectDto<Any>>


}
