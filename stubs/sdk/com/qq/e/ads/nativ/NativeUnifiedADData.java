// Stand-in for the GDT (Tencent Youlianghui) ad SDK's NativeUnifiedADData: a loaded ad type only (this build never loads one).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
