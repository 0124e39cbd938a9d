/*
 * A queue of home-page tasks run one after another. Each task decides whether it needs to run and
 * signals completion through a callback. The observer is registered on the AppCompatActivity
 * lifecycle, and ON_DESTROY clears any tasks not yet started.
 */
package com.lorlezo.lorlezo.help

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.LogUtils

import java.util.LinkedList

class HomeTaskManager constructor(context: Context) :LifecycleObserver{

    /**
     * FIFO: offer adds at the tail, and poll takes the head or returns null when the queue is
     * empty.
     */
    private val queue: LinkedList<IHomeTask> = LinkedList()

    var mContext:Context? = null

    var isExecuting = false

    init {
        if (context is AppCompatActivity){
            context.lifecycle.addObserver(this)
        }
    }




    fun addTask(task:IHomeTask){
        queue.offer(task)
    }

    // Runs queued tasks one at a time; each task calls back to start the next one
    fun execute(){
        // A call made while a task runs does nothing; that task's callback restarts the loop.
        if (!isExecuting){
            queue.poll()?.run {
                if (isNeedExecute()){
                    isExecuting = true
                    execute({
                        isExecuting = false
                        execute()
                    })
                }else{
                    // A task that does not need to run is dropped, and the next one is tried at
                    // once.
                    execute()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner){
        LogUtils.d("dev_trace","task_manager", "组件生命周期ON_DESTROY")
        // After clearing, a running task's callback finds an empty queue and stops.
        queue.clear()
        if (mContext != null){
            (mContext as AppCompatActivity).lifecycle.removeObserver(this)
        }
    }
}
