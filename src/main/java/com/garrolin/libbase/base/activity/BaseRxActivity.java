/*
 * Adds a custom event stream to the base activity so that Rx pipelines can be cut off by an
 * arbitrary published object. The stream exists only after initBase has run in onCreate. The
 * bindUntil lifecycle helpers use the library's built-in activity events instead of this stream.
 */
package com.garrolin.libbase.base.activity;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.subjects.PublishSubject;

public abstract class BaseRxActivity extends BaseActivity {
    /**
     * Only receives objects passed to publishEvent; as a PublishSubject it replays nothing to late
     * subscribers.
     */
    private PublishSubject<Object> lifecycleSubject;

    @Override
    protected void initBase() {
        super.initBase();
        lifecycleSubject = PublishSubject.create();
    }

    // 生命周期控制
    @CheckResult
    protected final <T> LifecycleTransformer<T> bindUntilObject(@NonNull Object event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilCreate() {
        // Uses the inherited RxAppCompatActivity bindUntilEvent, which follows the real activity
        // lifecycle rather than lifecycleSubject.
        return bindUntilEvent(ActivityEvent.CREATE);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilPause() {
        return bindUntilEvent(ActivityEvent.PAUSE);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilResume() {
        return bindUntilEvent(ActivityEvent.RESUME);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilStart() {
        return bindUntilEvent(ActivityEvent.START);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilStop() {
        return bindUntilEvent(ActivityEvent.STOP);
    }

    /**
     * Pushes the object to every stream bound with bindUntilObject; a matching object ends those
     * streams.
     */
    protected final void publishEvent(@NonNull Object object) {
        lifecycleSubject.onNext(object);
    }

}
