// Stand-in for the Kuaishou ad SDK's KsFeedAd: a loaded ad type only (this build never loads one).
package com.kwad.sdk.api;

public interface KsFeedAd {
}
