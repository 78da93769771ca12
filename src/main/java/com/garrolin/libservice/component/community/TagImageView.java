/*
 * Shows a tag either as a loaded image or, when no image URL is given, as a colored background
 * with the first character of the tag name over it. The text size comes from the my_text_size
 * attribute, with 25 as the default. It is read in the constructor and applied in initData. setTag
 * chooses between the image path and the color path on every call.
 */
package com.garrolin.libservice.component.community;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.server.entity.read.TagItem;

/**
 * 标签图标
 */
public class TagImageView extends BaseView {
    @BindView(R2.id.iv_tag)
    ImageView ivTag;
    @BindView(5802)
    TextView tvTag;

    /**
     * Default used when the view is created without attributes; readAttributes overwrites it when
     * attrs are present.
     */
    private float textSize = 25f;

    public TagImageView(Context context) {
        this(context, null);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        // Resets the label typeface to the platform default, whatever typeface the layout sets.
        tvTag.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tag_image;
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TagImageView);
        textSize = array.getInteger(R.styleable.TagImageView_my_text_size, 25);
        array.recycle();
    }

    @Override
    protected void initData() {
        tvTag.setTextSize(textSize);
    }

    /**
     * tag must be non-null. Example: empty imgUrl, color "#FF0000" and name "Novel" give a red
     * background with the text "N". An empty imgUrl with an empty color hides the text entirely.
     */
    public void setTag(TagItem tag) {
        if (TextUtils.isEmpty(tag.getImgUrl())) {
            // Loading a transparent color clears any image left over from an earlier tag before
            // the colored fallback is applied.
            ImageLoader.with(getContext()).load(R.color.color_trans).into(ivTag);
            if (!TextUtils.isEmpty(tag.getColor())) {
                if (!TextUtils.isEmpty(tag.getTagName())) {
                    tvTag.setText(tag.getTagName().substring(0, 1));
                    tvTag.setVisibility(VISIBLE);
                } else {
                    tvTag.setVisibility(GONE);
                }
                // Color.parseColor throws IllegalArgumentException on a malformed string. The
                // catch leaves the previous background in place and keeps the text visible instead
                // of crashing.
                try {
                    ivTag.setBackgroundColor(Color.parseColor(tag.getColor()));
                } catch (Exception ignored) {
                }
            } else {
                tvTag.setVisibility(GONE);
            }
        } else {
            tvTag.setVisibility(GONE);
            ImageLoader.with(getContext()).load(tag.getImgUrl()).into(ivTag);
            // Clears a color set by an earlier colored tag so it does not show behind the loaded
            // image.
            ivTag.setBackgroundColor(Color.TRANSPARENT);
        }
    }


}
