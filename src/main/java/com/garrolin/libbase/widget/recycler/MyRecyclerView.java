/*
 * A RecyclerView subclass that adds nothing of its own, so layouts can name it in XML and it
 * behaves exactly as the base class.
 */
package com.garrolin.libbase.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the list layouts name.
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * The two-argument constructor is the one XML inflation calls, so layouts can use this view.
     */
    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
