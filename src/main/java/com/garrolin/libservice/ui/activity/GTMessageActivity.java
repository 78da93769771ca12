/*
 * Acts as a pass-through screen for a message payload: initData reads the "payload" string extra,
 * tries to parse it as a PopJump, and then either closes itself or routes to "/home/home". When
 * getForeground() reports true, the screen only closes. When it reports false, the parsed jump is
 * handed to the home route as a Parcelable named "jump". An empty payload or any exception sends
 * the user home with no jump. Each routed case finishes only in onArrival, so this screen stays
 * until the route has landed.
 */
package com.garrolin.libservice.ui.activity;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.garrolin.libbase.base.activity.BaseActivity;
import com.garrolin.libservice.R;
import com.garrolin.libservice.server.entity.common.PopJump;

import app.state.ActivityStack;

import router.RouteCallback;

public class GTMessageActivity extends BaseActivity {

    /**
     * Filled in by the view binding; here it only serves as the view whose postDelayed schedules
     * the delayed finish.
     */
    @BindView(5609)
    RelativeLayout rlLogo;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        super.initData();
      
        String payloadData = getIntent().getStringExtra("payload");
        new StringBuilder().append("PUSH_LOG initData = ").append(payloadData);
        // TextUtils.isEmpty counts both a missing extra (null) and "" as empty, and both take the
        // plain home route at the bottom.
        if (!TextUtils.isEmpty(payloadData)) {
            try {
                PopJump jump = GsonUtils.fromJson(payloadData, PopJump.class);
                if (ActivityStack.getInstance().getForeground()) {
                    if (jump != null && jump.canJump()) {
                        // A jump that passes canJump() closes this screen 600 ms later; otherwise it closes at once.
                        rlLogo.postDelayed(this::finishActivity, 600);
                    } else {
                        finish();
                    }
                } else {
                    ARouter.getInstance().build("/home/home")
                            .withParcelable("jump", jump)
                            .navigation(this, new RouteCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    finish();
                                }
                            });
                }
            } catch (Exception e) {
                // Reached by any exception inside the try, such as a parse failure; it routes home
                // without the jump extra.
                ARouter.getInstance().build("/home/home").navigation(this, new RouteCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
            }
        } else {
            ARouter.getInstance().build("/home/home").navigation(this, new RouteCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
    }
    
    private void finishActivity() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push;
    }
}
