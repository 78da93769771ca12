package com.garrolin.appread.component;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libbase.util.image.ImageLoader;

/**
 * The book's cover page before its first chapter, inside the frame PageLoader draws: the cover,
 * the book's name, its author and its copyright notes.
 */
public class NovelFrameView extends BaseView {
    @BindView(R2.id.iv_cover)
    ImageView ivCover;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_author)
    TextView tvAuthor;
    @BindView(R2.id.tv_notes)
    TextView tvNotes;
    private final NovelDetail detail;

    public NovelFrameView(@NonNull Context context, NovelDetail detail) {
        super(context, null, 0);
        this.detail = detail;
    }

    @Override
    protected void initViews() {
        ImageLoader.with(getContext()).loadImage(detail.getImgUrl(), 4).into(ivCover);
        tvName.setText(detail.getBookName());
        tvAuthor.setText(detail.getAuthorName());
        tvNotes.setText(detail.getCopyrightNotes());
        // getFontColor() is passed to ContextCompat.getColor, so the page style holds colour
        // resource ids rather than colour values.
        int fontColor = ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getFontColor());
        tvName.setTextColor(fontColor);
        tvAuthor.setTextColor(fontColor);
        // The notes take the style's time colour instead of its font colour, which sets them apart
        // from the name and the author.
        tvNotes.setTextColor(ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getTimeColor()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_view_frame;
    }
}
