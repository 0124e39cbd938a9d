/*
 * Returns a mapper that gives back its input string unchanged.
 */
package com.lorlezo.lib_model.help

internal fun TouristsTiKuToUserFirstMapper(): (String) -> String {
    return { i ->
        i.toString()
    }
}
