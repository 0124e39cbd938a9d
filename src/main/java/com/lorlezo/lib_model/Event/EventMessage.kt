/*
 * Int type plus text; body-declared msg1 is ignored by equals and copy.
 */
package com.lorlezo.lib_model.Event

data class EventMessage(var type: Int, var msg: String) {
    var msg1: String = ""

}
