/*
 * A SmartRefreshLayout that sets a MaterialHeader as its refresh header as soon as it is
 * constructed, so every instance shows the material spinner when pulled.
 */
package com.garrolin.libbase.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh layout with the material spinner as its header.
 */
public class MyRefreshLayout extends SmartRefreshLayout {

    public MyRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The header is set after super, so it replaces any header the base layout chose during
        // construction.
        setRefreshHeader(new MaterialHeader(context));
    }
}
