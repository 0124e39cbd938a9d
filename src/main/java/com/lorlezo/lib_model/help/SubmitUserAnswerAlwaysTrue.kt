/*
 * Returns a combiner that ignores both inputs and always yields true.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.BiFunction

internal fun SubmitUserAnswerAlwaysTrue() : BiFunction<Any, Any, Boolean> {
    return BiFunction<Any, Any, Boolean> { s1, s2 ->
        true
    }
}
