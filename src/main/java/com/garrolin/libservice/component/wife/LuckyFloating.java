package com.garrolin.libservice.component.wife;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.garrolin.libservice.server.entity.home.MessageBody;

/**
 * A floating notice of the latest lucky-bag message: who sent it and what it says. Hidden until a
 * message arrives.
 */
public class LuckyFloating extends AppCompatTextView {
    public LuckyFloating(@NonNull Context context) {
        this(context, null);
    }

    public LuckyFloating(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setMessage(MessageBody message) {
        String content = TextUtils.isEmpty(message.getChatContent()) ? message.getContent() : message.getChatContent();
        setText(message.getSendUserName() + "：" + content);
        setVisibility(VISIBLE);
    }
}
