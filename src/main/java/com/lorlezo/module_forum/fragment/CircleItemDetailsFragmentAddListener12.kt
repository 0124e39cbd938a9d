/*
 * Defines a function object on TextView whose invoke does nothing.
 */
package com.lorlezo.module_forum.fragment

import android.widget.TextView

private object CircleItemDetailsFragmentAddListener12 : (TextView) -> Unit {
    override fun invoke(it: TextView) {

    }
}
