/*
 * Holds a single read-only comment string, comparable by value as a data class.
 */
package com.lorlezo.lib_model.bean.login

data class Admin(
    val comment: String
)
