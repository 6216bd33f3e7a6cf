package com.welvobex.penhouse

import android.os.Handler
import android.os.Looper
import com.github.kittinunf.fuel.core.requests.CancellableRequest
import kotlin.concurrent.thread

/**
 * Runs block on the UI thread once the request is done and its response handler has run, after
 * success and after failure alike. join() returns only then, and catches a failure itself.
 */
fun CancellableRequest.callback(block: () -> Unit): CancellableRequest {
    thread {
        join()
        Handler(Looper.getMainLooper()).post(block)
    }
    return this
}
