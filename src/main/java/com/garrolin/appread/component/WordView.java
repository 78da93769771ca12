/*
 * Renders the author's-note block in the reader. The constructor copies the word list. initViews
 * positions the card, optionally fills an author header from the Hawk store keyed by book id,
 * joins every word's formatted text into one string, and overlays colour and click spans on the
 * clickable words before applying page-style colours. Tapping a clickable span navigates through
 * JumpRouter with that word's link data, and tapping the author name opens the author's community
 * page. Span offsets rely on joinContent appending contents in list order with no separator.
 */
package com.garrolin.appread.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.orhanobut.hawk.Hawk;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libservice.component.text.LinkMovementHelper;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.helper.manager.JumpRouter;
import com.garrolin.libservice.server.entity.read.AuthorInfo;
import com.garrolin.libservice.server.entity.read.AuthorWord;

import java.util.ArrayList;
import java.util.List;

public class WordView extends BaseView {
    @BindView(R2.id.iv_head)
    HeaderView ivHead;
    @BindView(R2.id.tv_author)
    TextView tvAuthor;
    @BindView(R2.id.tv_author_title)
    TextView tvAuthorTitle;
    @BindView(R2.id.tv_word)
    TextView tvWord;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R2.id.ll_item)
    LinearLayout llItem;
    @BindView(R2.id.ll_top)
    LinearLayout llTop;
    private List<AuthorWord> authorWords;
    private boolean hasTop;
    private String bookId;
    private int topMargin;
    private String bookName;

    public WordView(@NonNull Context context, List<AuthorWord> authorWords, boolean hasTop, String bookId,int topMargin,String bookName) {
        super(context, null, 0);
        this.hasTop = hasTop;
        // The words are copied into a new list, so later changes to the caller's list don't affect
        // this view; null or empty input leaves it empty.
        this.authorWords = new ArrayList<>();
        this.bookId = bookId;
        this.bookName=bookName;
        if (authorWords != null && !authorWords.isEmpty()) {
            this.authorWords.addAll(authorWords);
        }
        this.topMargin=topMargin;
    }

    @Override
    protected void initViews() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) llItem.getLayoutParams();
        // Side margins are fixed at 18dp; only the top margin comes from the caller.
        marginLayoutParams.setMargins(SizeUtils.dp2px(18), topMargin, SizeUtils.dp2px(18), 0);
        llItem.setLayoutParams(marginLayoutParams);
        if (hasTop) {
            llTop.setVisibility(View.VISIBLE);
            // Stored author info for this book, if present, also replaces bookName, which later
            // labels link navigations.
            AuthorInfo authorInfo = Hawk.get(bookId);
            if (authorInfo != null) {
                bookName=authorInfo.getName();
                ivHead.loadHead(authorInfo.getUrl(), null, String.valueOf(authorInfo.getAuthorId()), true, true);
                tvAuthor.setText(authorInfo.getName());
            }
        } else {
            llTop.setVisibility(View.GONE);
        }
        if (authorWords.size() > 0) {
            SpannableString string = new SpannableString(joinContent(authorWords));
            // start tracks each word's offset into the joined text: contents "ab" then "cde" give
            // ranges [0,2) and [2,5). Non-clickable words still advance start.
            int start = 0;
            for (AuthorWord authorWord : authorWords) {
                int end = start + authorWord.getFormatContent().length();
                if (authorWord.isClick()) {
                    // Span flags only affect text inserted at a span's edges, which this immutable
                    // string never receives.
                    string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getColorLink())), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    string.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // An empty bookName falls back to the fixed label for the second title
                            // argument.
                            JumpRouter.getInstance().navigate(authorWord.getConnType(), authorWord.getJumpParam(), authorWord.getConnUrl(), "作者的话", TextUtils.isEmpty(bookName) ? "作者的话" : bookName);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Keeps the link coloured but removes the default underline.
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                start = end;
            }
            // A transparent highlight hides the tap highlight on spans.
            tvWord.setHighlightColor(ContextCompat.getColor(getContext(), R.color.color_trans));
            tvWord.setMovementMethod(LinkMovementHelper.getInstance());
            tvWord.setText(string);
            // setMovementMethod turns the TextView's focusable and clickable flags on, so these
            // calls must come after it to leave them off.
            tvWord.setFocusable(false);
            tvWord.setClickable(false);
            tvWord.setLongClickable(false);
        }
        // These colours are read from the page style once, during initViews.
        llItem.setBackgroundResource(ReadSettingsManager.getInstance().getPageStyle().getAuthorBg());
        tvAuthor.setTextColor(ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getAuthorName()));
        tvAuthorTitle.setTextColor(ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getFontColor()));
        tvWord.setTextColor(ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getFontColor()));
        tvComment.setTextColor(ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getFontColor()));
        ivArrow.setColorFilter(ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getFontColor()));
        tvAuthor.setOnClickListener(this::openAuthorPage);
    }

    private void openAuthorPage(View view) {
        // Re-reads the store at tap time; nothing happens if no info is stored for the book.
        AuthorInfo authorInfo = Hawk.get(bookId);
        if (authorInfo != null) {
            ARouter.getInstance()
                    .build("/community/user/page")
                    .withString("user_id", String.valueOf(authorInfo.getAuthorId()))
                    .withBoolean("isAuthor", true)
                    .navigation();
        }
    }

    public String joinContent(List<AuthorWord> words) {
        StringBuilder builder = new StringBuilder();
        // A null or empty list yields an empty string.
        if (words == null || words.isEmpty()) {
            return "";
        }
        for (int i = 0; i < words.size(); i++) {
            builder.append(words.get(i).getFormatContent());
        }
        return builder.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_view_word;
    }
}
