/*
 * Subclass of AdBaseModel whose toString simply delegates to the inherited one.
 */
package adsdk.mediation.sdk.core.base;

import ads.mediation.core.inland.control.AdBaseModel;

public class AdInfoBase extends AdBaseModel {
    @Override
    public String toString() {
        return super.toString();
    }
}
