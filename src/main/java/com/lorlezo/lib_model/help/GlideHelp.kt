/*
 * Supplies preset Glide RequestOptions, each pairing a placeholder and error drawable with a
 * priority, a scale transformation and a caching policy. Most getters build their options on the
 * first call, store them in a matching private field, and return that same instance afterward.
 * getGifOption, defaultOptionsFit, fitXYOptions and fitCenterLongImg build a new instance on every
 * call instead. The presets share no state with one another, and the getters can be called in any
 * order.
 */
package com.lorlezo.lib_model.help

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.lorlezo.lib_common.R

object GlideHelp {
    /**
     * Each cache field stays null until its getter first runs, then holds that instance for the
     * life of the object.
     */
    private var defaultOptions: RequestOptions? = null
    private var defaultFixOptions: RequestOptions? = null
    private var defaultAuidoPlayOptions: RequestOptions? = null
    private var defaultNoCacheOptions: RequestOptions? = null
    private var caseVideoDefault: RequestOptions? = null
    private var videoOptions: RequestOptions? = null
    private var splashOptions: RequestOptions? = null
    private var roundedCornersOptions: RequestOptions? = null
    private var tikuBannerOptions: RequestOptions? = null
    private var userIconOptions: RequestOptions? = null
    private var answerOptions: RequestOptions? = null
    private var appLabelOptions: RequestOptions? = null
    private var shopLabelOptions: RequestOptions? = null
    private var circleListOneImgOptions: RequestOptions? = null
    private var appLabelNoCacheOptions: RequestOptions? = null
    private var fitCenterOptions: RequestOptions? = null

    /**
     * Built fresh on every call. It sets only a placeholder and AUTOMATIC disk caching, with no
     * error drawable.
     */
    fun getGifOption(): RequestOptions {
        return RequestOptions().placeholder(R.drawable.ico_default_img)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }

    /**
     * The getters all use the same pattern: `?:` returns the cached field when it is non-null;
     * otherwise the chain builds new options and `also` stores them before returning. The first
     * call therefore builds and the second call returns the same object.
     */
    fun appLabelOptions(): RequestOptions {
        return appLabelOptions ?: RequestOptions().placeholder(R.mipmap.icon_launcher)
            .error(R.mipmap.icon_launcher).centerCrop().also { appLabelOptions = it }
    }

    /**
     * skipMemoryCache(true) together with DiskCacheStrategy.ALL bypasses the memory cache but
     * still writes both the source and the transformed image to disk. centerInside only scales
     * images down to fit the target.
     */
    fun circleListOneImgOptions(): RequestOptions {
        return circleListOneImgOptions ?: RequestOptions().placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL).centerInside().also { circleListOneImgOptions = it }
    }

    fun shopLabelOptions(): RequestOptions {
        return shopLabelOptions ?: RequestOptions().placeholder(R.drawable.shop_service_icon)
            .error(R.drawable.shop_service_icon).centerCrop().also { shopLabelOptions = it }
    }

    fun answerOptions(): RequestOptions {
        return answerOptions
            ?: RequestOptions().placeholder(R.drawable.question_img_default)
                .error(R.drawable.question_img_default).also { answerOptions = it }
    }

    fun caseVideoDefault(): RequestOptions {
        return caseVideoDefault
            ?: RequestOptions().placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image).also { caseVideoDefault = it }
    }

    /**
     * General preset with HIGH priority and centerCrop, using the same drawable for the
     * placeholder and the error image.
     */
    fun defaultOptions(): RequestOptions {
        return defaultOptions
            ?: RequestOptions().placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img).priority(Priority.HIGH).centerCrop()
                .also { defaultOptions = it }
    }

    /**
     * Unlike defaultOptions, it sets no transformation and no priority, so Glide's defaults apply.
     */
    fun defaultFixOptions(): RequestOptions {
        return defaultFixOptions ?: RequestOptions()
            .placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img).also { defaultFixOptions = it }
    }

    /**
     * Same settings as fitCenterOptions, but this one is uncached and built anew on each call.
     */
    fun defaultOptionsFit(): RequestOptions {
        return RequestOptions()
            .placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img).priority(Priority.HIGH)
            .fitCenter()
    }

    fun defaultAuidoPlayOptions(): RequestOptions {
        return defaultAuidoPlayOptions ?: RequestOptions().placeholder(R.drawable.icon_audio_pic_details)
                .error(R.drawable.icon_audio_pic_details).priority(Priority.HIGH).centerCrop()
                .also { defaultAuidoPlayOptions = it }
    }

    fun videoOptions(): RequestOptions {
        return videoOptions
            ?: RequestOptions().placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH).also { videoOptions = it }
    }

    fun fitCenterOptions(): RequestOptions {
        return fitCenterOptions
            ?: RequestOptions().placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .fitCenter().also { fitCenterOptions = it }
    }

    /**
     * Sets no scale transformation, only the drawables and HIGH priority, and builds a new
     * instance each call.
     */
    fun fitXYOptions(): RequestOptions {
        return RequestOptions().placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img).priority(Priority.HIGH)
    }

    /**
     * Declared apart from the other cache fields but filled the same lazy way by the getter below.
     */
    private var fitCenterOptionsWithoutPlace: RequestOptions? = null

    fun fitCenterOptionsWithoutPlace(): RequestOptions {
        return fitCenterOptionsWithoutPlace
            ?: RequestOptions().priority(Priority.HIGH)
                .fitCenter().also { fitCenterOptionsWithoutPlace = it }
    }

    /**
     * Requests ARGB_8888 decoding instead of Glide's default format and is not cached.
     */
    fun fitCenterLongImg(): RequestOptions {
        return RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.HIGH)
            .fitCenter()
    }

    /**
     * DiskCacheStrategy.NONE plus skipMemoryCache(true) means every load fetches from the source
     * and nothing is kept in either cache.
     */
    fun defaultNoCacheOptions(): RequestOptions {
        return defaultNoCacheOptions ?: RequestOptions.diskCacheStrategyOf(
            DiskCacheStrategy.NONE
        ).skipMemoryCache(true)
            .placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img)
            .priority(Priority.HIGH)
            .centerCrop().also { defaultNoCacheOptions = it }
    }

    /**
     * RoundedCorners(15) clips every corner with a 15-pixel radius as the bitmap transformation,
     * and there is no separate crop step.
     */
    fun roundedCornersOptions(): RequestOptions {
        return roundedCornersOptions ?: RequestOptions.bitmapTransform(RoundedCorners(15))
            .placeholder(R.drawable.ico_default_img)
            .error(R.drawable.ico_default_img)
            .priority(Priority.HIGH).also { roundedCornersOptions = it }
    }

    /**
     * Because the ObjectKey holds the first call's timestamp, entries cached in earlier process
     * runs no longer match, while loads within one run share cache keys.
     */
    fun splashOptions(): RequestOptions {
        // the signature is fixed to the time of the first call
        return splashOptions ?: RequestOptions().signature(
            ObjectKey(
                System.currentTimeMillis()
            )
        ).also { splashOptions = it }
    }

    fun tikuBannerOptions(): RequestOptions {
        return tikuBannerOptions
            ?: RequestOptions().placeholder(R.drawable.banner_tiku_home_placeholder_)
                .error(R.drawable.banner_tiku_home_placeholder_)
                .priority(Priority.HIGH).also { tikuBannerOptions = it }
    }

    fun userIconOptions(): RequestOptions {
        return userIconOptions ?: RequestOptions().placeholder(R.drawable.icon_nick_edit_head)
            .error(R.drawable.icon_nick_edit_head).centerCrop().also { userIconOptions = it }
    }

    /**
     * Despite the name, disk caching stays at ALL and only the memory cache is skipped, mirroring
     * circleListOneImgOptions but with centerCrop.
     */
    fun appLabelNoCacheOptions(): RequestOptions {
        return appLabelNoCacheOptions
            ?: RequestOptions().placeholder(R.mipmap.icon_launcher)
                .error(R.mipmap.icon_launcher)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().also { appLabelNoCacheOptions = it }
    }
}
