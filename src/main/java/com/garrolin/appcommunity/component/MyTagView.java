/*
 * A LinearLayout whose children are rebuilt on each setTags call: first the book name in title
 * brackets, if there is one, then one "#" label per tag.
 */
package com.garrolin.appcommunity.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.libservice.server.entity.community.Blog;
import com.garrolin.libservice.server.entity.read.TagItem;

import java.util.List;

/**
 * The row under a post: the book it is about, then its tags.
 */
public class MyTagView extends LinearLayout {

    public MyTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(String bookName, List<TagItem> tags, Blog blog) {
        // Clearing first lets the row be filled again, for example when a list cell is reused,
        // without old labels piling up.
        removeAllViews();
        if (!TextUtils.isEmpty(bookName)) {
            addTag("《" + bookName + "》");
        }
        // tags must be non-null. An empty list leaves only the book label, or nothing at all.
        for (TagItem tag : tags) {
            addTag("#" + tag.getTagName());
        }
    }

    private void addTag(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // An 8dp right padding spaces each label from the next.
        view.setPadding(0, 0, SizeUtils.dp2px(8), 0);
        addView(view);
    }
}
