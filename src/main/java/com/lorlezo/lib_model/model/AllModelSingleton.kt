/*
 * Holds one network model per backend service, and all of them are built in init the first time
 * the object is touched. Each model wraps a Retrofit service created from its own OkHttp client,
 * taken from OkhttpDefault or OkhttpUpload. The Retrofit wrapper property that is read decides
 * which Retrofit instance the service is bound to. Callers read the models through the properties
 * or the getX() functions below. getMainModel(url) instead builds a new model for a given URL, and
 * refreshFindModel swaps the cached find model.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.net.OkhttpDefault
import com.lorlezo.lib_model.net.OkhttpUpload
import com.lorlezo.lib_model.net.RetrofitDefault
import com.lorlezo.lib_model.net.RetrofitUpload
import com.lorlezo.lib_model.net.RetrofitUrlDefault
import com.lorlezo.lib_model.service.FindService
import com.lorlezo.lib_model.service.IMService
import com.lorlezo.lib_model.service.MainService
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.service.TiKuLineUploadService
import com.lorlezo.lib_model.service.UpdateService
import com.lorlezo.lib_model.service.UploadService
import com.lorlezo.lib_model.service.UserService

object AllModelSingleton {
    /**
     * These fields have no initializer, so init must assign every one of them. Only FIND_MODEL is
     * reassigned later, by refreshFindModel.
     */
    private var assetsModel: MainModel
    private val IM_MODEL: IMModel
    private val IM_MODEL_UPLOAD: IMModel
    private var FIND_MODEL: FindModel
    private var USER_MODEL: UserModel
    private var UPLOAD_MODEL: UploadModel
    private val UPLOAD_MODEL_CIRCLE: UploadModel
    private val UPLOAD_USER: UploadModel
    private val UPLOAD_MODEL_IM: UploadModel
    private val UPLOAD_MODEL_PAY: UploadModel
    private var TI_KU_LINE_MODEL: TiKuLineModel
    private var UPDATE_MODEL: UpdateModel
    private var TI_KU_LINE_UPLOAD_MODEL: TiKuLineUploadModel

    val mainModel: MainModel
        get() = assetsModel

    val updateModel: UpdateModel
        get() = UPDATE_MODEL

    /**
     * Unlike mainModel, this builds a new client, Retrofit and MainModel for the given url on
     * every call and caches nothing, so each call creates another OkHttp client.
     */
    fun getMainModel(url: String): MainModel {
        val okhttpDefault = OkhttpDefault().getOkhttpDefault()
        val retrofitDefault = RetrofitUrlDefault(okhttpDefault, url)
        val mainService = retrofitDefault.retrofit.create(MainService::class.java)
        return MainModel(mainService)
    }

    fun getIMModel(): IMModel {
        return IM_MODEL
    }

    val findModel: FindModel
        get() = FIND_MODEL

    /**
     * Rebuilds the find model the same way init does and replaces the cached one. Code that
     * already holds the old FindModel keeps using it, and there is no locking around the swap.
     */
    fun refreshFindModel() {
        val okhttpDefault = OkhttpDefault().getOkhttpDefault()
        val retrofitDefault = RetrofitDefault(okhttpDefault)
        val findService = retrofitDefault.retrofitPay.create(FindService::class.java)
        FIND_MODEL = FindModel(findService)
    }

    val userModel: UserModel
        get() = USER_MODEL

    val uploadModel: UploadModel
        get() = UPLOAD_MODEL

    val circleUploadModel: UploadModel
        get() = UPLOAD_MODEL_CIRCLE

    val userUpload: UploadModel
        get() = UPLOAD_USER

    fun getIMUploadModel(): UploadModel {
        return UPLOAD_MODEL_IM
    }

    val payUploadModel: UploadModel
        get() = UPLOAD_MODEL_PAY

    val imModelUpload: IMModel
        get() = IM_MODEL_UPLOAD

    val iiKuLineModel: TiKuLineModel
        get() = TI_KU_LINE_MODEL

    val tiKuLineUploadModel: TiKuLineUploadModel
        get() = TI_KU_LINE_UPLOAD_MODEL

    init {
        val okhttpDefault = OkhttpDefault().getOkhttpDefault()
        // RetrofitDefault exposes several Retrofit instances, and the property read here decides
        // which one MainService is created from.
        val retrofitDefault = RetrofitDefault(okhttpDefault)
        val mainService = retrofitDefault.retrofit.create(MainService::class.java)
        assetsModel = MainModel(mainService)

        // Each model gets its own client instance rather than sharing one.
        val okhttpDefault2 = OkhttpDefault().getOkhttpDefault()
        val retrofitDefault2 = RetrofitDefault(okhttpDefault2)
        val iMService = retrofitDefault2.retrofitIM.create(IMService::class.java)
        IM_MODEL = IMModel(iMService)

        // Uses the same IMService and retrofitIM as IM_MODEL but is built on the upload client, so
        // the two differ only in client.
        val okHttpUpload = OkhttpUpload().getOkhttpUpload()
        val retrofitDefault8 = RetrofitDefault(okHttpUpload)
        val imUploadService = retrofitDefault8.retrofitIM.create(IMService::class.java)
        IM_MODEL_UPLOAD = IMModel(imUploadService)

        val okhttpDefault3 = OkhttpDefault().getOkhttpDefault()
        val retrofitDefault3 = RetrofitDefault(okhttpDefault3)
        val findService = retrofitDefault3.retrofitPay.create(FindService::class.java)
        FIND_MODEL = FindModel(findService)

        val okhttpDefault4 = OkhttpDefault().getOkhttpDefault()
        val retrofitDefault4 = RetrofitDefault(okhttpDefault4)
        val userService = retrofitDefault4.retrofitUser.create(UserService::class.java)
        USER_MODEL = UserModel(userService)

        val okHttpUpload2 = OkhttpUpload().getOkhttpUpload()
        // The general upload model binds to WebConstants.baseUrl explicitly through
        // RetrofitUrlDefault. The upload models after it use the named instances of
        // RetrofitUpload.
        val retrofitDefault5 = RetrofitUrlDefault(okHttpUpload2, WebConstants.baseUrl)
        val uploadService = retrofitDefault5.retrofit.create(UploadService::class.java)
        UPLOAD_MODEL = UploadModel(uploadService)

        val okHttpUpload3 = OkhttpUpload().getOkhttpUpload()
        val retrofitDefault6 = RetrofitUpload(okHttpUpload3)
        val circleUploadService = retrofitDefault6.retrofit_circle.create(UploadService::class.java)
        UPLOAD_MODEL_CIRCLE = UploadModel(circleUploadService)

        val okHttpUploadUser = OkhttpUpload().getOkhttpUpload()
        val retrofitDefaultUser = RetrofitUpload(okHttpUploadUser)
        val userUploadService = retrofitDefaultUser.retrofit_user.create(UploadService::class.java)
        UPLOAD_USER = UploadModel(userUploadService)

        val okHttpUploadIM = OkhttpUpload().getOkhttpUpload()
        val retrofitDefaultIM = RetrofitUpload(okHttpUploadIM)
        val imFileUploadService = retrofitDefaultIM.retrofit_im.create(UploadService::class.java)
        UPLOAD_MODEL_IM = UploadModel(imFileUploadService)

        val okHttpUploadPay = OkhttpUpload().getOkhttpUpload()
        val retrofitDefaultPay = RetrofitUpload(okHttpUploadPay)
        val payUploadService = retrofitDefaultPay.retrofit_pay.create(UploadService::class.java)
        UPLOAD_MODEL_PAY = UploadModel(payUploadService)

        val okhttpDefault5 = OkhttpDefault().getOkhttpDefault()
        val retrofitDefault7 = RetrofitDefault(okhttpDefault5)
        val tiKuLineService = retrofitDefault7.retrofitTiKuLine.create(TiKuLineService::class.java)
        TI_KU_LINE_MODEL = TiKuLineModel(tiKuLineService)

        val okhttpDefaultUpdate = OkhttpDefault().getOkhttpDefault()
        val retrofitDefaultUpdate = RetrofitDefault(okhttpDefaultUpdate)
        val updateService = retrofitDefaultUpdate.retrofitUpdate.create(UpdateService::class.java)
        UPDATE_MODEL = UpdateModel(updateService)

        // Like IM_MODEL_UPLOAD, this pairs the upload client with a RetrofitDefault instance, here
        // retrofitTiKuLine, and uses a separate TiKuLineUploadService interface.
        val okhttpUpload = OkhttpUpload().getOkhttpUpload()
        val retrofitDefaultUpload = RetrofitDefault(okhttpUpload)
        val tiKuLineUploadService = retrofitDefaultUpload.retrofitTiKuLine.create(TiKuLineUploadService::class.java)
        TI_KU_LINE_UPLOAD_MODEL = TiKuLineUploadModel(tiKuLineUploadService)
    }

    // The getX() form the callers use for the properties above.
    @JvmName("mainModel") fun getMainModel() = mainModel
    @JvmName("findModel") fun getFindModel() = findModel
    @JvmName("userModel") fun getUserModel() = userModel
    @JvmName("uploadModel") fun getUploadModel() = uploadModel
    @JvmName("userUpload") fun getUserUpload() = userUpload
    @JvmName("payUploadModel") fun getPayUploadModel() = payUploadModel
    @JvmName("imModelUpload") fun getImModelUpload() = imModelUpload
    @JvmName("iiKuLineModel") fun getIiKuLineModel() = iiKuLineModel
    @JvmName("tiKuLineUploadModel") fun getTiKuLineUploadModel() = tiKuLineUploadModel
}
