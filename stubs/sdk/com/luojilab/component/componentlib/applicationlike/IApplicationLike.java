// Stand-in for the componentlib component hook (not served).
package com.luojilab.component.componentlib.applicationlike;

public interface IApplicationLike {
    void onCreate();

    void onStop();
}
