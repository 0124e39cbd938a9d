/*
 * Callbacks for a plain item click and for an unlock action, each given the item's position.
 */
package com.lorlezo.lib_model.listener

import com.lorlezo.lib_model.bean.app.UnlockBean

interface OnUnlockItemClickListener {
    fun onUnlock(position: Int, item: UnlockBean)
    fun onItemClick(position: Int, item: Any)
}
