/*
 * Sends the analysis dialog's close click back to the detail fragment.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.module_tiku_online.widget.detail.AnalyzeDialog

class AnalyzeCloseListener(private val fragment: TiKuDetailFragment) : AnalyzeDialog.OnCloseClickListener {
    override fun onCloseClick() {
        // Only the "sheet" tab leaves via onBack; any other tab_key ignores the click.
        if ("sheet" == fragment.tab_key) {
            //sheet
            fragment.onBack()
        }
    }

}
