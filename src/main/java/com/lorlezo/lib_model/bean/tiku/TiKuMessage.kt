package com.lorlezo.lib_model.bean.tiku

/**
 * EventBus event: the current question bank changed, so bank-dependent pages reload.
 */
class TiKuMessage
