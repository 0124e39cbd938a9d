/*
 * Converts an update-check JSON response into an XUpdate UpdateEntity on the calling thread.
 * hasUpdate depends only on whether the server version number is greater than the installed
 * version code. The "1" string flags in the UpdateAppBean payload set the force, ignore and silent
 * options, and a missing payload yields null.
 */
package com.lorlezo.lib_model.update

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.listener.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser

class MyHomeCustomUpdateParser : IUpdateParser {
    override fun parseJson(json: String?, callback: IUpdateParseCallback?) {

    }

    override fun isAsyncParser(): Boolean {
        return false
    }

    override fun parseJson(json: String): UpdateEntity? {
        // The anonymous TypeToken keeps the generic type at runtime, so Gson builds data as an
        // UpdateAppBean.
        val versionInfo: BaseObjectDto<UpdateAppBean> = GsonUtils.fromJson(json, object : TypeToken<BaseObjectDto<UpdateAppBean?>?>() {}.type)
        return if (null!=versionInfo.data) {
            // version must hold an integer string, or toInt throws and the parse fails.
            val version = versionInfo.data!!.version.toInt()
            val oldV = AppUtils.getAppVersionCode()
            // Example: version "104" with installed code 104 gives hasUpdate false, even when
            // isupdate is "1".
            val updateEntity = UpdateEntity()
                    .setHasUpdate(version>oldV)
                    .setIsIgnorable("1"==versionInfo.data!!.is_ignore)
                    .setForce("1" == versionInfo.data!!.isupdate)
                    .setIsSilent("1" == versionInfo.data!!.is_silent)
                    .setIsAutoInstall(true)
                    .setVersionCode(version)
                    .setVersionName(versionInfo.data!!.version_name)
                    .setUpdateContent(versionInfo.data!!.version_content)
                    .setDownloadUrl(versionInfo.data!!.version_downurl)
            // An empty or non-numeric apk_size leaves the size unset, and a parse error is only
            // logged.
            if (!StringUtils.isEmpty(versionInfo.data!!.apk_size)) {
                try {
                    updateEntity.setSize(versionInfo.data!!.apk_size.toLong())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            updateEntity
        } else {
            null
        }
    }
}
