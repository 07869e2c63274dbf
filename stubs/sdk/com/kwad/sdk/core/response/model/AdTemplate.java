// Stand-in for the Kuaishou ad SDK's AdTemplate: the ad's origin JSON as the SDK received it.
package com.kwad.sdk.core.response.model;

public class AdTemplate {
    public String mOriginJString;
}
