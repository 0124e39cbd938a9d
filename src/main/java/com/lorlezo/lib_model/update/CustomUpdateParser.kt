/*
 * Converts an update-check JSON response into an XUpdate UpdateEntity on the calling thread. The
 * UpdateAppBean payload's version string is compared with the installed version code, and its
 * "1"/"2" string flags set the update, force, ignore and silent options. A missing payload yields
 * null.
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

class CustomUpdateParser : IUpdateParser {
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
            // A non-numeric version throws here and is not caught.
            val version = versionInfo.data!!.version.toInt()
            val oldV = AppUtils.getAppVersionCode()
            // Example: server version "105" against installed code 104 gives hasUpdate true unless
            // isupdate is "2"; isupdate "1" also makes the update forced.
            val updateEntity = UpdateEntity()
                    .setHasUpdate("2" != versionInfo.data!!.isupdate && version > oldV)
                    .setIsIgnorable("1" == versionInfo.data!!.is_ignore)
                    .setForce("1" == versionInfo.data!!.isupdate)
                    .setIsSilent("1" == versionInfo.data!!.is_silent)
                    .setIsAutoInstall(true)
                    .setVersionCode(version)
                    .setVersionName(versionInfo.data!!.version_name)
                    .setUpdateContent(versionInfo.data!!.version_content)
                    .setDownloadUrl(versionInfo.data!!.version_downurl)
            // An empty apk_size is skipped, and an unparsable one is logged, so the entity keeps
            // no size.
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
