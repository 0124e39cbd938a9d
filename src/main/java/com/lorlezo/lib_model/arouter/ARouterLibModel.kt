package com.lorlezo.lib_model.arouter

/**
 *描述：路由管理 - Model
 */
object ARouterLibModel {
    //************************ Activity **************************/
    const val LoginActivity = "/lib_model/LoginActivity"
    //************************ Activity **************************/
}
