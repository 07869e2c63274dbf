package org.lorvaria.mediation.gromore.adapter;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** What a shown GroMore ad tells about itself: its price info and the real network's slot id. */
public interface IGroMoreAdInfo {
    GMAdEcpmInfo getShowEcpm();

    String getPlacementId();
}
