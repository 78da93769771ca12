package com.garrolin.libbase.server

import com.garrolin.libbase.exceptions.ServerException
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Sends a request object as a plain string map through a Retrofit call and unpacks the reply: codes 200, 101, 102
 * and 0 give the data (which must not be null), any other code fails with a ServerException.
 */
class RxUtilsKtx {
    companion object {
        private val gson = Gson()

        @JvmStatic
        fun <T : Any> create(call: Function<Map<String, String>, Observable<ServerResult<T>>>): Observable<T> = create(null, call)

        @JvmStatic
        fun <T : Any> create(request: Any?, call: Function<Map<String, String>, Observable<ServerResult<T>>>): Observable<T> =
            Observable.fromCallable { params(request) }.flatMap(call).map { result ->
                when (result.code) {
                    200, 101, 102, 0 -> result.data ?: throw ServerException(256, "数据为空")
                    else -> throw ServerException(result.code, result.msg)
                }
            }

        /** The request's fields by their JSON names; nested values as their JSON text, nulls left out. */
        private fun params(request: Any?): Map<String, String> {
            val params = LinkedHashMap<String, String>()
            val json = gson.toJsonTree(request ?: return params) as? JsonObject ?: return params
            for ((key, value) in json.entrySet()) {
                if (!value.isJsonNull) params[key] = if (value.isJsonPrimitive) value.asString else value.toString()
            }
            return params
        }
    }
}
