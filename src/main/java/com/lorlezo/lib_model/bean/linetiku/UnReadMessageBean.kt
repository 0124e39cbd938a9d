package com.lorlezo.lib_model.bean.linetiku

/**
 * Reply of /message/have_new_message. No caller reads a field of it yet.
 */
class UnReadMessageBean
