package router;

import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Navigation callback for callers that act only once the target is reached: found, lost and
 * interrupted are left as ARouter's NavCallback has them, onArrival is the caller's.
 */
public abstract class RouteCallback extends NavCallback {
}
