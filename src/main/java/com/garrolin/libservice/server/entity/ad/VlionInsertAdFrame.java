/*
 * Pairs a loaded Vlion native ad with an integer price so both travel together as one value.
 * Setters can replace either field after construction.
 */
package com.garrolin.libservice.server.entity.ad;

import cn.vlion.ad.inland.base.natives.VlionNativeAdvert;

public class VlionInsertAdFrame {
    private VlionNativeAdvert ad;
    private int price;

    public VlionInsertAdFrame(VlionNativeAdvert ad, int price) {
        this.ad = ad;
        this.price = price;
    }

    public VlionNativeAdvert getAd() {
        return ad;
    }

    public int getPrice() {
        return price;
    }

    public void setAd(VlionNativeAdvert ad) {
        this.ad = ad;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
