/*
 * Draws a frame's header: icon, title, an optional countdown strip, and one of three trailing
 * controls. bindFrame is the entry point. It stores the frame and the routing context, then
 * chooses what to show from the frame's flags and style type. When the frame is a limited free or
 * discount offer with time left, an Rx interval ticks once per second, refreshes the hour, minute
 * and second fields, and hides the strip at zero. The list icon opens the "/home/more" route using
 * the stored frame, page and channel values, so bindFrame must run before a tap.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.base.view.BaseRxView;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.home.LibraryFrame;

import timeutil.DateFormatter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 主题：更多、顶部标题
 */
public class LibraryTitleView extends BaseRxView {
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.ll_more)
    LinearLayout llMore;
    @BindView(R2.id.iv_list)
    ImageView ivList;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R2.id.tv_hour)
    TextView tvHour;
    @BindView(R2.id.tv_min)
    TextView tvMin;
    @BindView(R2.id.tv_sec)
    TextView tvSec;
    @BindView(R2.id.tv_setting)
    TextView tvSetting;

    private LibraryFrame frame;
    private String page;
    private int channelId;
    private String channelName;
    /**
     * Set on every bindFrame; when true, and the style type is not "11" or "12", the setting label
     * shows instead of the more link.
     */
    private boolean guess = false;
    /**
     * Holds the running countdown subscription so a later bind can cancel it before starting a new
     * one.
     */
    private Disposable countdownDisposable;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public LibraryTitleView(Context context) {
        this(context, null);
    }

    public LibraryTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LibraryTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_title;
    }

    public void bindFrameWithoutGuess(LibraryFrame frame, String page,int channelId,String channelName) {
        bindFrame(frame, page,channelId, channelName,false);
    }

    /**
     * The frame must be non-null because it is dereferenced throughout. Each call overwrites all
     * stored state, so the view can be rebound for a different frame.
     */
    public void bindFrame(LibraryFrame frame, String page,int channelId,String channelName, boolean guess) {
        this.frame = frame;
        this.page = page;
        this.channelId = channelId;
        this.channelName = channelName;
        this.guess = guess;
        // Title and icon are set only when tvMore has been bound, which indicates the layout's
        // views are in place.
        if (tvMore != null) {
            tvTitle.setText(frame.getName());
            ImageLoader.with(getContext()).load(this.frame.getIcon()).into(ivIcon);
        }
        // Both conditions are required. For example, a limited-discount frame with countdown 0
        // hides the strip and starts no timer.
        if ((frame.isLimitFree() || frame.isLimitDiscount()) && frame.getCountdownTime() > 0) {
            llDiscount.setVisibility(VISIBLE);
            startCountdown(frame.getCountdownTime());
        } else {
            llDiscount.setVisibility(GONE);
        }
        // Style types "11" and "12" take precedence over the guess flag. The list icon is then the
        // only trailing control, even when guess is true.
        if (TextUtils.equals(frame.getStyleType(), "11") || TextUtils.equals(frame.getStyleType(), "12")) {
            ivList.setVisibility(VISIBLE);
            llMore.setVisibility(GONE);
            tvSetting.setVisibility(GONE);
        } else if (guess) {
            tvSetting.setVisibility(VISIBLE);
            ivList.setVisibility(GONE);
            llMore.setVisibility(GONE);
        } else {
            tvSetting.setVisibility(GONE);
            ivList.setVisibility(GONE);
            llMore.setVisibility(VISIBLE);
        }
    }

    /**
     * The countdown shows remaining seconds only. A value of 3 shows 3, 2 and 1, then hides the
     * strip on the final 0 tick.
     */
    private void startCountdown(int countdownTime) {
        // Without this, rebinding would leave the old timer running and two streams would write to
        // the same fields.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // emits countdownTime, countdownTime - 1, ..., 0 once per second
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countdownTime + 1)
                .map(aLong -> countdownTime - aLong)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored here, not from the subscribe call's return value, because an
                        // anonymous Observer makes subscribe return void.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The last emission is 0, so the strip disappears exactly when the
                        // countdown ends.
                        if (aLong == 0) {
                            llDiscount.setVisibility(GONE);
                        } else {
                            // Values never exceed the int countdownTime passed in, so the
                            // conversion to int cannot overflow.
                            setCountString(Integer.parseInt(aLong.toString()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The same total of remaining seconds goes to three DateFormatter calls, one per text field.
     */
    private void setCountString(int countdownTime) {
        tvSec.setText(DateFormatter.formatSeconds(countdownTime));
        tvMin.setText(DateFormatter.formatMinutes(countdownTime));
        tvHour.setText(DateFormatter.formatHours(countdownTime));
    }

    /**
     * Title and regionName both come from the frame name, and regionId comes from the frame, so a
     * null frame here would throw.
     */
    @OnClick({R2.id.iv_list})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_list) {
            ARouter.getInstance().build("/home/more")
                    .withString("title", frame.getName())
                    .withString("page", page)
                    .withInt("regionId", frame.getRegionId())
                    .withInt("channelId", channelId)
                    .withString("channelName", channelName)
                    .withString("regionName", frame.getName())
                    .navigation();
        }
    }

    /**
     * Colors are set from resources when the view initialises, independent of any bound frame.
     */
    @Override
    protected void initViews() {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
        tvMore.setTextColor(ContextCompat.getColor(getContext(), R.color.text_aaa));
    }
}
