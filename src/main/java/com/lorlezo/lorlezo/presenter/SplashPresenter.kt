/*
 * Drives the splash screen: fetches startup data and the start ad, checks the verify flag and
 * picks the first screen. Requests run on the io scheduler and deliver on the main thread to the
 * saver and logger objects. goToMain opens the home page for a logged-in user or one with a
 * tourist question bank, otherwise login, finishing the splash on arrival.
 */
package com.lorlezo.lorlezo.presenter

import android.annotation.SuppressLint

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.lorlezo.contract.SplashContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashPresenter : BasePresenter<SplashContract.View>(),
		SplashContract.Presenter {

	val mModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
	var mUserModel: UserModel = AllModelSingleton.userModel

	override fun getStartData() {
		mModel.getStartData().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(StartDataSaver, StartDataErrorLogger)
		// Empty app id or type fall back to fixed defaults; ad positions are sent as a JSON array,
		// here ["start_ad"].
		mModel.getAdList(
				TiKuOnLineHelper.getCurrentAppId().emptyWithDefault("westernmd_1011"),
				TiKuOnLineHelper.getCurrentAppType().emptyWithDefault("zhuanshuo"),
				Gson().toJson(arrayListOf("start_ad"))
		).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(StartAdSaver, StartAdErrorLogger)
		// loadADImage is called right after subscribing, before either request has returned, so
		// this call's results may not be cached yet.
		mView.loadADImage()
	}

	@SuppressLint("CheckResult")
	override fun toExamine() {
		// The result is written by OppoVerifySaver, or reset to "0" by OppoVerifyFailHandler on
		// error.
		mModel.get0pen("").subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(OppoVerifySaver, OppoVerifyFailHandler)
	}

	override fun goToMain() {
		// With no view or context, navigation uses ARouter's default context and no callback, so
		// nothing finishes the splash.
		if (mView != null && mView.getContext() != null) {
			if (UserUtils.isOnlyLogin()) {
				ARouter.getInstance().build("/app/HomePageActivity")
						.navigation(
								mView.getContext(),
								object : NavCallback() {
									override fun onArrival(postcard: Postcard?) {
										mView.finishActivity()
									}
								}
						)
			} else {
				if (TiKuOnLineHelper.getTouristsTiKu()
					?.isNotEmpty() == true
				) {
					ARouter.getInstance().build("/app/HomePageActivity")
							.navigation(
									mView.getContext(),
									object : NavCallback() {
										override fun onArrival(postcard: Postcard?) {
											mView.finishActivity()
										}
									}
							)
				} else {
					ARouter.getInstance().build("/lib_model/LoginActivity")
							.withString("from_type_","welcome")
							.navigation(
									mView.getContext(),
									object : NavCallback() {
										override fun onArrival(postcard: Postcard?) {
											mView.finishActivity()
										}
									}
							)
				}
			}
		} else {
			ARouter.getInstance().build("/app/HomePageActivity")
					.navigation()
		}
	}

	override fun refresh() {

	}
}
