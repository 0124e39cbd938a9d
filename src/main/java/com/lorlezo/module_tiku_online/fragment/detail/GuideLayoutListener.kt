/*
 * Hooks into the guide overlay after its layout is inflated, so that pressing the yes button
 * dismisses the guide.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.view.View
import android.widget.Button
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R

object GuideLayoutListener : OnLayoutInflatedListener {
    override fun onLayoutInflated(view: View, controller: Controller) {
        val btnYes = view.findViewById<Button>(R.id.btn_yes)
        btnYes.clickWithTrigger {
            // The controller passed with the inflated view is used to remove this guide overlay.
            controller.remove()
        }
    }

}
