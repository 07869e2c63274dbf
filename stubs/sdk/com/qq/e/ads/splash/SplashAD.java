// Stand-in for the GDT (Tencent Youlianghui) ad SDK's SplashAD: a loaded ad type only (this build never loads one).
package com.qq.e.ads.splash;

public class SplashAD {
}
