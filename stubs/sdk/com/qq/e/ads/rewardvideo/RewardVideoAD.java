// Stand-in for the GDT (Tencent Youlianghui) ad SDK's RewardVideoAD: a loaded ad type only (this build never loads one).
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
