// Stand-in for an internal class of the Kuaishou ad SDK (its obfuscated name kept): the ad implementation
// whose ad template field the ad info crawlers read. Nothing here creates one.
package com.kwad.components.ad.interstitial;

public class b_2 {
}
