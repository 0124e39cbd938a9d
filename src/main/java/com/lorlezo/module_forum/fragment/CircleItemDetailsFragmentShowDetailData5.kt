/*
 * Defines an RxJava Throwable consumer whose accept ignores the error.
 */
package com.lorlezo.module_forum.fragment

import io.reactivex.functions.Consumer

private object CircleItemDetailsFragmentShowDetailData5 : Consumer<Throwable> {
    override fun accept(e: Throwable) {

    }
}
