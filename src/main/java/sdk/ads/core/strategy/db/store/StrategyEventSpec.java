/*
 * Describes one table query for an AdRequest. It builds a where clause with one repeated fragment
 * per placement id and returns those ids as the arguments in the same order. It supplies no
 * content values.
 */
package sdk.ads.core.strategy.db.store;

import strings.codec.table.StringTable;

import adsdk.mediation.core.cache.AdRequest;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

public class StrategyEventSpec implements Specification {

    public AdRequest strategyEvent;

    public StrategyEventSpec(AdRequest strategyEvent) {
        this.strategyEvent = strategyEvent;
    }

    @Override
    public AdRequest getAdStrategyEvent() {
        return strategyEvent;
    }

    @Override
    public String getTableName() {
        return StringTable.lookup("");
    }

    @Override
    public ContentValues getContentValues() {
        // Returns no values, so callers get only the table, the clause and the arguments from this
        // class.
        return null;
    }

    @Override
    public String[] whereArgs() {
        // The arguments follow placement order so they line up with the clause fragments; an empty
        // list gives an empty array.
        List<String> placeIds = strategyEvent.getPlacementIds();
        return placeIds.toArray(new String[0]);
    }

    @Override
    public String whereClause() {
        List<String> placeIds = strategyEvent.getPlacementIds();
        // The size times 3 is only an initial capacity; the builder grows as needed.
        StringBuilder builder = new StringBuilder(placeIds.size() * 3);
        for (int i = 0; i < placeIds.size(); i++) {
            builder.append(StringTable.lookup(""));
            builder.append(StringTable.lookup(""));
            // The separator goes between fragments but never after the last, so 3 ids give
            // fragments, separator, fragments, separator, fragments.
            if (i != placeIds.size() - 1) {
                builder.append(StringTable.lookup(""));
            }
        }
        return builder.toString();
    }
}
