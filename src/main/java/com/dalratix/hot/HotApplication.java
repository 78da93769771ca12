package com.dalratix.hot;

import com.garrolin.libservice.ServiceApplication;

/** The app's Application, named in the manifest: all its set-up is ServiceApplication's. */
public class HotApplication extends ServiceApplication {}
