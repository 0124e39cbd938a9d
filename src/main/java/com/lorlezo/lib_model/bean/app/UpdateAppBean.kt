/*
 * Holds the details of an available app update as mutable string fields, so the version code,
 * package size and every flag stay text and are compared or parsed by whoever reads them.
 */
package com.lorlezo.lib_model.bean.app

/**
 * As a data class, two instances with the same field text are equal; the three flag fields default
 * to "0" and every other field defaults to an empty string.
 */
data class UpdateAppBean(
        /**
         * 是否有更新
         */
        var isupdate: String = "",
        /**
         * 版本code
         */
        var version: String = "",
        /**
         * 版本名称
         */
        var version_name: String = "",
        /**
         * 下载地址
         */
        var version_downurl: String = "",
        /**
         * 版本更新描述
         */
        var version_content: String = "",
        /**
         * 是否忽略
         */
        var is_ignore: String = "0",
        /**
         * 是否静默更新
         */
        var is_silent: String = "0",
        /**
         * 是否自动安装
         */
        var is_auto_install: String = "0",
        /**
         * 安装包大小
         */
        var apk_size : String = ""
)
