// Stand-in for the Vlion ad SDK (not served): a native ad (the stand-in never loads one).
package cn.vlion.ad.inland.base.natives;

public class VlionNativeAdvert {
}
