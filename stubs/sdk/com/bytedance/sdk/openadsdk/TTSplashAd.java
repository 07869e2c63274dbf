// Stand-in for the CSJ (Pangolin) ad SDK's TTSplashAd: a loaded ad type only (this build never loads one).
package com.bytedance.sdk.openadsdk;

public interface TTSplashAd {
}
