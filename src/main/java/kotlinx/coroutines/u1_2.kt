package kotlinx.coroutines

import intrinsics.startContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

// The body is created up front but only started from onStart.
internal class u1_2(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : StandaloneCoroutine(parentContext, false)
{
    private val continuation = block.createCoroutineUnintercepted(this, this)

    /**
     * The coroutine is built inactive, so the body prepared at construction runs only from here.
     */
    override fun onStart() {
        startContinuation(continuation, this)
    }
}
