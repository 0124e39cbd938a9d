/*
 * Holds four mutable agreement and registration text fields and implements java.io.Serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class AgreementBean(var agreement: String,
                         var agreement_addr: String,
                         var reg_information: String,
                         var agreement_intro: String) : Serializable
