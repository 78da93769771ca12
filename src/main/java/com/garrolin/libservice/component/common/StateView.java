/*
 * A placeholder view for empty and error states. Each show method makes the view visible and sets
 * the icon, the message and whether the retry button shows, while hide removes the view from
 * layout. The empty text can come from an XML attribute, and a tap on retry is reported to an
 * OnStateListener.
 */
package com.garrolin.libservice.component.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libbase.exceptions.ServerException;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

public class StateView extends BaseView {

    private OnStateListener listener;
    @BindView(R2.id.iv_state)
    ImageView ivState;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_retry)
    TextView tvRetry;
    @BindView(R2.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Default text, kept only when no attrs are given; otherwise parseAttrs replaces it.
     */
    private String emptyText = "暂无内容";

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_state;
    }

    @Override
    protected void initViews() {

    }

    private void parseAttrs(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.StateView);
        // getString returns null when the attribute is absent, replacing the default; showEmpty
        // then falls back to the same literal, so the text shown is unchanged.
        emptyText = array.getString(R.styleable.StateView_text_empty_string);
        array.recycle();
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        llEmpty.setVisibility(VISIBLE);
        tvRetry.setVisibility(GONE);
        tvState.setText(TextUtils.isEmpty(emptyText) ? "暂无内容" : emptyText);
        ivState.setImageResource(R.drawable.icon_state_empty);
    }

    /**
     * Unlike showEmpty, the text is used as given, with no fallback for null or empty.
     */
    public void showEmptyText(String text) {
        setVisibility(VISIBLE);
        llEmpty.setVisibility(VISIBLE);
        tvRetry.setVisibility(GONE);
        tvState.setText(text);
        ivState.setImageResource(R.drawable.icon_state_empty);
    }

    public void showError(Throwable throwable) {
        setVisibility(VISIBLE);
        llEmpty.setVisibility(VISIBLE);
        // Retry is shown only in the error state; both empty methods hide it.
        tvRetry.setVisibility(VISIBLE);
        tvState.setText("页面找不到啦");
        ivState.setImageResource(R.drawable.icon_state_error);
        // The generic text and error icon are set first; a ServerException then replaces the text
        // with its message and may swap the icon. Any other throwable, or null, keeps the generic
        // ones.
        if (throwable instanceof ServerException) {
            ServerException e = (ServerException) throwable;
            tvState.setText(e.getMessage());
            // response code used for network failures
            if (e.getResponseCode() == 16384) {
                ivState.setImageResource(R.drawable.icon_state_net);
            }
        }
    }

    public void hide() {
        // GONE, so the view stops taking space in its parent.
        setVisibility(GONE);
    }

    public void setOnStateListener(OnStateListener onStateListener) {
        this.listener = onStateListener;
    }

    @OnClick({R2.id.tv_state, R2.id.tv_retry})
    public void onClick(View view) {
        int id = view.getId();
        // Taps on the state text do nothing; only retry reaches the listener, and only if one is
        // set.
        if (id == R.id.tv_state) {
        } else if (id == R.id.tv_retry) {
            if (listener != null) {
                listener.onStateRetry();
            }
        }
    }

    public interface OnStateListener {
        void onStateRetry();
    }
}
