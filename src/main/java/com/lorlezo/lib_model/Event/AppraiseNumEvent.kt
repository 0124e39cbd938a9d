/*
 * Carries five appraisal counts as strings, each defaulting to "0", so it needs no arguments.
 */
package com.lorlezo.lib_model.Event

data class AppraiseNumEvent(var allAppraiseNum: String = "0", var bestAppraiseNum: String = "0",
                            var commonAppraiseNum: String = "0", var worstAppraiseNum: String = "0",
                            var imageAppraiseNum: String = "0")
