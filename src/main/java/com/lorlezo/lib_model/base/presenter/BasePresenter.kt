/*
 * Base presenter that holds the attached view and a CompositeDisposable for Rx subscriptions.
 * takeView must run first: it creates a new container and sets mView. Before that, addDispose does
 * nothing and reading mView throws. dropView disposes every added subscription and clears the weak
 * reference.
 */
package com.lorlezo.lib_model.base.presenter

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

abstract class BasePresenter<V> : IPresenter<V> where V : IView {

    private var viewRef: WeakReference<V>? = null
    var compositeDisposable: CompositeDisposable? = null

    lateinit var mView : V
        protected set
    // The getX() form some callers use for the property above.
    @JvmName("mViewOf") fun getMView() = mView

    override fun takeView(view: V) {
        compositeDisposable = CompositeDisposable()
         viewRef = WeakReference(view)
        // The !! cannot fail here, because the caller's argument still holds the view strongly.
        mView = viewRef?.get()!!
    }

    override fun dropView() {
        compositeDisposable?.dispose()
        viewRef?.clear()
    }

    fun addDispose(disposable: Disposable){
        compositeDisposable?.add(disposable)
    }
}
