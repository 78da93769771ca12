/*
 * Implements the component application lifecycle hooks, but both onCreate and onStop have empty
 * bodies and do no work.
 */
package com.dalratix.hot;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;

public class ApplicationLike implements IApplicationLike
{
    @Override
    public void onCreate()
    {

    }

    @Override
    public void onStop()
    {

    }
}
