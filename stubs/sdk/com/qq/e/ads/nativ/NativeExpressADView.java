// Stand-in for the GDT (Tencent Youlianghui) ad SDK's NativeExpressADView: a loaded ad type only (this build never loads one).
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
