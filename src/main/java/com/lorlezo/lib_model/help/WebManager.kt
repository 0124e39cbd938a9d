/*
 * Wraps parsed response objects in one-shot RxJava Observables. The payload is passed on when the
 * code field marks success, and an error is emitted otherwise. Each failure is an Exception whose
 * message is the ERROR or NODATA marker and whose cause holds the server text. setThrowable later
 * turns that pair into a string for display.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import io.reactivex.Observable
import java.util.ArrayList

object WebManager {

    /**
     * Every failing flatResult puts this marker in the Exception message, and setThrowable looks
     * for it to find the server message in the cause.
     */
    val ERROR = "Error"
    val NODATA = "no_data"

    fun <T : BaseDto> flatResult(dto: T): Observable<T> = Observable.create { subscriber ->
        if (dto.code == "200") {
            subscriber.onNext(dto)
        } else {
            // After onError the emitter is already terminated, so the onComplete below only takes
            // effect on the success path.
            subscriber.onError(Exception(ERROR, Throwable(dto.message)))
        }
        subscriber.onComplete()
    }

    fun <T> flatResult(dto: BaseObjectDto<T>): Observable<T> = Observable.create { subscriber ->
        if (dto.code == "200") {
            subscriber.onNext(dto.data)
        } else {
            subscriber.onError(Exception(ERROR, Throwable(dto.message)))
        }
        subscriber.onComplete()
    }

    fun <T> flatResultAndTime(dto: BaseObjectDto<T>): Observable<T> = Observable.create { subscriber ->
        if (dto.code == "200") {
            // A success with null data is reported as a NODATA error and is not emitted.
            if (dto.data == null) {
                subscriber.onError(Exception(NODATA, Throwable(NODATA)))
            } else {
                subscriber.onNext(dto.data)
            }
        } else {
            subscriber.onError(Exception(ERROR, Throwable(dto.message)))
        }
        subscriber.onComplete()
    }

    fun <T> flatResult(dto: BaseListObjectDto<T>): Observable<ArrayList<T>> = Observable.create { subscriber ->
        if (dto.code == "200" || dto.code == "202" || dto.code == "204") {
            if (dto.data == null) {
                subscriber.onNext(arrayListOf<T>())
            } else {
                subscriber.onNext(dto.data)
            }
        } else {
            subscriber.onError(Exception(ERROR, Throwable(dto.message)))
        }
        subscriber.onComplete()
    }

    /**
     * Emits the given value unchanged and completes, with no error case.
     */
    fun <String> flatResult(result: String): Observable<String> = Observable.create { subscriber ->
        subscriber.onNext(result)
        subscriber.onComplete()
    }

    fun setThrowable(throwable: Throwable): String {
        var message = "网络异常，您的答题记录存在丢失风险"
        throwable.printStackTrace()
        try {
            // Only errors built here carry ERROR. For example, code "500" with message "expired"
            // returns "expired", while a timeout keeps the default text.
            if (throwable.message == ERROR) {
                message = throwable.cause?.message ?: message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            message = e.toString()
        }
        return message
    }
}
