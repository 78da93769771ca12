package com.garrolin.libbase.server.interfaces;

/**
 * One server environment: where the API, the H5 pages and the share pages are, the parameter key and the ad slots.
 */
public interface IServerConfig {
    String getBaseUrl();

    String getUrlH5();

    String getUrlShare();

    String getKey();

    String getTtSlot();

    String getTxSlot();
}
