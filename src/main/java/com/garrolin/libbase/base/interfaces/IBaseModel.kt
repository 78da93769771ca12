package com.garrolin.libbase.base.interfaces

import com.garrolin.libbase.server.RxUtilsKtx
import com.garrolin.libbase.server.ServerManager
import com.garrolin.libbase.server.ServerResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import rx.RxSchedulers

/**
 * A model reaches the server through the Retrofit interfaces: [api] gives one, [create] sends a request through
 * it and delivers the reply's data on the main thread.
 */
interface IBaseModel {
    fun <A> api(clazz: Class<A>): A = ServerManager.get().retrofit.create(clazz)

    fun <T : Any> create(request: Any?, call: Function<Map<String, String>, Observable<ServerResult<T>>>): Observable<T> =
        RxUtilsKtx.create(request, call).compose(RxSchedulers.ioToMain())

    fun <T : Any> create(call: Function<Map<String, String>, Observable<ServerResult<T>>>): Observable<T> = create(null, call)
}
