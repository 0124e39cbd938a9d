/*
 * Data holder for two nullable strings, both defaulting to empty.
 */
package com.lorlezo.lib_model.bean.course

/**
 * With every parameter defaulted, it can be constructed without arguments.
 */
data class AssumedRoleUser(
    var Arn: String? ="",
    var AssumedRoleId: String? =""
)
