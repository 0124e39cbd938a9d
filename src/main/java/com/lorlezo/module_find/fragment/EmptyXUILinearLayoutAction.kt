/*
 * Supplies a no-op action for XUILinearLayout callbacks that need no setup.
 */
package com.lorlezo.module_find.fragment

import com.lorlezo.lib_model.widget.layout.XUILinearLayout

val EmptyXUILinearLayoutAction :(XUILinearLayout)->Unit = {
}
