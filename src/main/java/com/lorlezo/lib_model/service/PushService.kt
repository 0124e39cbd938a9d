/*
 * Subclasses the push SDK's JCommonService and adds no behaviour of its own.
 */
package com.lorlezo.lib_model.service

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
