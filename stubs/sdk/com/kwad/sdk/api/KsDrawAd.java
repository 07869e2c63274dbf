// Stand-in for the Kuaishou ad SDK's KsDrawAd: a loaded ad type only (this build never loads one).
package com.kwad.sdk.api;

public interface KsDrawAd {
}
