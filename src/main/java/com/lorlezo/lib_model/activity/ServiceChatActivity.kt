package com.lorlezo.lib_model.activity

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.ServiceChatFragment

/**
 * The helpdesk chat that HXHelper opens through the helpdesk's IntentBuilder: hosts
 * ServiceChatFragment, which reads the intent's extras (service number, visitor, goods) as its
 * arguments.
 */
class ServiceChatActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment = ServiceChatFragment().apply { arguments = intent.extras }
}
