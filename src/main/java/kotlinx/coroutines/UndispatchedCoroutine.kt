/*
 * Keeps thread-context elements consistent when a scope coroutine finishes and resumes its caller
 * directly. A ThreadLocal holds the context and old thread state still to be reinstated; the
 * constructor or saveThreadContext sets it, and afterResume or clearThreadContext clears it.
 */
package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Scope coroutine that saves thread context state and restores it when it is resumed.
 */
internal class UndispatchedCoroutine<in T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(if (context[UndispatchedMarker] == null) context + UndispatchedMarker else context, uCont) {
    private var savedContext = ThreadLocal<Pair<CoroutineContext, Any?>?>()

    init {
        // Without a dispatcher the thread context state is captured here and kept for afterResume.
        if (uCont.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            // Installing the context's elements and removing them at once leaves the thread as it
            // was, but yields the old-values object that afterResume must restore later.
            val state = updateThreadContext(context, null)
            restoreThreadContext(context, state)
            saveThreadContext(context, state)
        }
    }

    override fun afterResume(state: Any?) {
        savedContext.get()?.let { (oldContext, oldState) ->
            restoreThreadContext(oldContext, oldState)
            savedContext.set(null)
        }
        val result = recoverResult(state, uCont)
        val context = uCont.context
        val oldValue = updateThreadContext(context, null)
        val newContext = if (oldValue !== NO_THREAD_ELEMENTS) {
            uCont.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            uCont.resumeWith(result)
        } finally {
            // If the completion still held saved state, clearing it hands the restore to this
            // finally block; if that state was already used and cleared, a second restore is
            // skipped.
            if (newContext == null || newContext.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    }

    fun clearThreadContext(): Boolean {
        if (savedContext.get() == null) return false
        savedContext.set(null)
        return true
    }

    fun saveThreadContext(context: CoroutineContext, oldValue: Any?) {
        savedContext.set(context to oldValue)
    }
}
