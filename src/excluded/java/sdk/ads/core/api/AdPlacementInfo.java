package sdk.ads.core.api;

import strings.codec.table.StringTable;
import sdk.ads.core.unit.base.BaseUnit;
import sdk.ads.core.unit.placement.Placement;

// 持有一個廣告版位並提供其資訊
public class AdPlacementInfo extends BaseUnit {
    static {
        StringTable.init("");
    }

    /** The data of this placement. */
    public Placement placement;
    @Override
    public String getTag() {
        if (placement != null) {
            return placement.getTag();
        }
        return "";
    }

    /**
     * Ad Unit ID of the placement.
     *
     * @return The unit ID, or empty without a placement.
     */
    public String getUnitId() {
        if (placement != null) {
            return placement.getUnitId();
        }
        return "";
    }
    public String getPlacementId() {
        if (placement != null) {
            return placement.getPlacementId();
        }
        return "";
    }
}
