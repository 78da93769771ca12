/*
 * Pairs a Vlion splash ad with an integer price, and setters can replace either one.
 */
package com.garrolin.libservice.server.entity.ad;

import cn.vlion.ad.inland.core.splash.VlionSplashAd;

public class VlionSplashAdFrame {
    private VlionSplashAd ad;
    private int price;

    public VlionSplashAdFrame(VlionSplashAd ad, int price) {
        this.ad = ad;
        this.price = price;
    }

    public VlionSplashAd getAd() {
        return ad;
    }


    /**
     * Returns the stored int widened to double, so a price of 120 reads as 120.0.
     */
    public double getPrice() {
        return price;
    }

    public void setAd(VlionSplashAd ad) {
        this.ad = ad;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
