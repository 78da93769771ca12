/*
 * A title bar view that inflates its own layout, reads its look from XML attributes, and forces
 * its height to 44dp. The constructor chain inflates the layout, parses the attributes into
 * fields, and then calls applyViews, which binds the child views and pushes the fields onto them;
 * the public setters change the views afterwards. The left icon finishes the hosting Activity
 * unless a left listener is set. The Hawk flag "modeNight" picks the default back icon and line
 * color.
 */
package com.garrolin.libservice.component.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.orhanobut.hawk.Hawk;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;

public class BarView extends RelativeLayout {

    @BindView(R2.id.iv_left)
    ImageView mIvLeft;
    @BindView(R2.id.iv_right)
    ImageView mIvRight;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_right)
    TextView tvRight;
    @BindView(R2.id.v_line)
    View mVLine;
    /**
     * Computed once at class load; onMeasure forces the bar to this height.
     */
    public static final int barHeight = SizeUtils.dp2px(44);

    private String title, rightText;
    private int rightImageRes, leftImageRes, titleColor, rightTextColor;
    private boolean leftVisible, rightVisible, lineVisible, whiteBar;
    private int lineColor;
    private OnClickListener leftListener;

    public BarView(Context context) {
        this(context, null);
    }

    public BarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife binds in applyViews, and the
     * attributes parsed before applyViews reads the fields. A BarView made in code has no attrs,
     * so every field keeps its Java default: leftVisible, lineVisible and whiteBar are false,
     * giving no back icon, no line and a transparent background.
     */
    public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        parseAttrs(attrs);
        applyViews();
    }

    private void initView() {
        setClickable(true);
        inflate(getContext(), R.layout.layout_bar, this);
    }

    private void parseAttrs(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BarView);
        title = array.getString(R.styleable.BarView_title);
        titleColor = array.getColor(R.styleable.BarView_titleColor, 0);
        leftImageRes = array.getResourceId(R.styleable.BarView_leftSrc, 0);
        rightImageRes = array.getResourceId(R.styleable.BarView_rightSrc, 0);
        leftVisible = array.getBoolean(R.styleable.BarView_leftVisible, true);
        whiteBar = array.getBoolean(R.styleable.BarView_whiteBar, true);
        // Unless set, the right icon counts as visible exactly when a right image was given.
        rightVisible = array.getBoolean(R.styleable.BarView_rightVisible, rightImageRes != 0);
        // The default line color follows the night flag stored in Hawk, read once at construction.
        lineColor = array.getColor(R.styleable.BarView_lineColor, ContextCompat.getColor(getContext(), Hawk.get("modeNight", false) ? R.color.color_line_night : R.color.color_line));
        lineVisible = array.getBoolean(R.styleable.BarView_lineVisible, true);
        rightText = array.getString(R.styleable.BarView_rightText);
        rightTextColor = array.getColor(R.styleable.BarView_rightTextColor, ContextCompat.getColor(getContext(), R.color.text_title));
        array.recycle();
    }

    private void applyViews() {
        ButterKnife.bind(this);
        mTvTitle.setText(title);
        if (titleColor != 0) {
            mTvTitle.setTextColor(titleColor);
        }
        // A visible left button with no leftSrc gets the back icon that matches night mode.
        if (leftVisible && leftImageRes == 0) {
            leftImageRes = Hawk.get("modeNight", false) ? R.drawable.icon_bar_back_night : R.drawable.icon_bar_back;
        }
        // INVISIBLE rather than GONE, so the hidden button still takes its space.
        mIvLeft.setVisibility(leftVisible ? VISIBLE : INVISIBLE);
        if (leftImageRes != 0) {
            mIvLeft.setImageResource(leftImageRes);
        }
        // The right icon is made visible only when rightVisible is set and an image is given;
        // otherwise its visibility stays as the layout set it, though the image is still applied
        // below.
        if (rightVisible) {
            if (rightImageRes != 0) {
                mIvRight.setVisibility(View.VISIBLE);
            }
        }
        if (rightImageRes != 0) {
            mIvRight.setImageResource(rightImageRes);
        }
        mIvLeft.setOnClickListener(this::onLeftClick);
        // A line color of 0 (fully transparent) hides the line even when lineVisible is true.
        if (lineVisible && (lineColor != 0)) {
            mVLine.setBackgroundColor(lineColor);
            mVLine.setVisibility(VISIBLE);
        } else {
            mVLine.setVisibility(INVISIBLE);
        }
        // Empty or absent right text leaves tvRight as the layout set it; a text color of 0 keeps
        // the layout's color.
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
            if (rightTextColor != 0) {
                tvRight.setTextColor(rightTextColor);
            }
            tvRight.setVisibility(VISIBLE);
        }
        setBackgroundColor(getResources().getColor(whiteBar ? R.color.white : R.color.color_trans));
    }

    private void onLeftClick(View view) {
        if (leftListener != null) {
            // The listener is called with the left icon as its view. Without a listener, the host
            // is finished only if the view's context is itself an Activity; under a wrapped
            // context nothing happens.
            leftListener.onClick(mIvLeft);
        } else {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    public void hideLine() {
        lineVisible = false;
        mVLine.setVisibility(INVISIBLE);
    }
    public void showLine(){
        lineVisible = true;
        mVLine.setVisibility(VISIBLE);
    }
    public void hideLeft(){
        mIvLeft.setVisibility(INVISIBLE);
    }
    public void hideRight(){
        mIvRight.setVisibility(INVISIBLE);
    }
    public void setLeftImage(@DrawableRes int res){
        leftImageRes = res;
        mIvLeft.setImageResource(leftImageRes);
        mIvLeft.setVisibility(VISIBLE);
    }
    public void setRightImage(@DrawableRes int res){
        rightImageRes = res;
        mIvRight.setImageResource(rightImageRes);
        mIvRight.setVisibility(VISIBLE);
    }
    public ImageView getRightImage(){
        return mIvRight;
    }
    public TextView getTitleView() {
        return mTvTitle;
    }
    public void setRightListener(OnClickListener listener){
        // One listener serves both the right icon and the right text.
        mIvRight.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
    }
    public void setLeftListener(OnClickListener listener){
        leftListener = listener;
    }
    public void setRightText(String text) {
        rightText = text;
        tvRight.setText(text);
        // Shows tvRight even for null or empty text, unlike the attribute path in applyViews.
        tvRight.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        this.title = title;
        mTvTitle.setText(title);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at barHeight whatever the parent asks; the width spec passes through
        // unchanged.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
