/*
 * Describes a query over one table for the placement ids of an AdRequest. whereClause builds one
 * condition per id, and whereArgs supplies the ids in the same order, so the nth placeholder binds
 * the nth id. It carries no values to write.
 */
package adsdk.mediation.ad.strategy.store.event;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

import adsdk.mediation.core.cache.AdRequest;
import strings.codec.table.StringTable;

public class AdEventSpecification implements Specification {
    public AdRequest request;

    public AdEventSpecification(AdRequest request) {
        this.request = request;
    }

    @Override
    public AdRequest getAdStrategyEvent() {
        return this.request;
    }

    @Override
    public String getTableName() {
        return StringTable.get("");
    }

    @Override
    public String whereClause() {
        List<String> placementIds = request.getPlacementIds();
        // Three characters per id is only a starting capacity; the builder grows as needed.
        StringBuilder builder = new StringBuilder(placementIds.size() * 3);
        for (int i = 0; i < placementIds.size(); i++) {
            // Each id adds two StringTable pieces, and a separator piece follows every id but the
            // last; an empty id list gives an empty clause.
            builder.append(StringTable.get(""))
                    .append(StringTable.get(""))
                    .append(i != placementIds.size() - 1 ? StringTable.get("") : "");
        }
        return builder.toString();
    }

    @Override
    public String[] whereArgs() {
        return request.getPlacementIds().toArray(new String[]{});
    }

    @Override
    public ContentValues getContentValues() {
        return null;
    }
}
