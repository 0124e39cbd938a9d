/*
 * Contract for a home-screen task: checked, run, then calls next.
 */
package com.lorlezo.lorlezo.help

interface IHomeTask {

    fun isNeedExecute():Boolean

    fun execute(next: () -> Unit)

    fun interrupt()

}
