// Stand-in for the GDT (Tencent Youlianghui) ad SDK's UnifiedInterstitialAD: a loaded ad type only (this build never loads one).
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
