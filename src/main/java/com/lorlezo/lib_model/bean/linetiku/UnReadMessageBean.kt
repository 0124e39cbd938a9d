/*
 * Both counts are nullable text, so a missing count stays null rather than zero.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 * Reply of /message/have_new_message: the unread counts of system and personal messages (the 我 tab's badge,
 * the message page's tab dots).
 */
class UnReadMessageBean {
    var system_message: String? = null
    var my_message: String? = null
}
