/*
 * Holds a cached resource: its identifier, path, name, timing fields, grouped content segments
 * with payment items, child summaries, alias and token. Callers fill it through the setters.
 * addSegment and addSegments build the list of segment groups, and isExpired checks freshness from
 * timestamp plus ttl. serialize turns most of the fields into one text block for output. deepCopy
 * combines a shallow clone with the static copy helpers, so the copy's segment groups and children
 * can change without touching this record.
 */
package app.core.common.data.record;

import sdk.base.app.AppContext;
import sdk.core.common.util.internal.AppException;
import adsdk.mediation.core.cache.ConfigStrings.StrategyConfig;
import strings.codec.table.StringTable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ResourceRecord
implements Cloneable {
    public String identifier;
    public String name;
    public String path;
    public long timestamp;
    public long version;
    public long ttl;
    /**
     * An outer list of groups, each an inner list of segments; serialize writes the group's
     * position as its index.
     */
    public List<List<ContentSegment>> segments;
    @Nullable public List<PaymentSummary> children;
    @Nullable public String alias;
    @Nullable public String token;
    public AppException parent;

    static {
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
    }

    public ResourceRecord(@NonNull String string) {
        this.identifier = string;
    }

    @NonNull
    public String serialize() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringTable.decode(""))
                .append(this.identifier)
                .append(StringTable.decode(""));

        stringBuilder.append(this.path)
                .append(StringTable.decode(""));

        stringBuilder.append(this.name)
                .append(StringTable.decode(""));

        if (this.segments != null) {
            if (!this.segments.isEmpty()) {
                for (int i = 0, lens = this.segments.size(); i < lens; i++) {
                    // A segment whose item list is null still gets the separator from the next
                    // lines, but it gets no group index and no newline.
                    List<ContentSegment> ls = this.segments.get(i);
                    for (int j = 0, lenj = ls.size(); j < lenj; j++) {
                        List<PaymentItem> paymentItem = ls.get(j).getItems();
                        stringBuilder.append(StringTable.decode(""));
                        if (paymentItem != null) {
                            // i is the outer group position, so every segment in the first group
                            // writes 0.
                            stringBuilder.append(i).append(StringTable.decode(""));
                            for (PaymentItem paymentItems : paymentItem) {
                                stringBuilder.append(StringTable.decode("")).append(paymentItems.getTransactionId())

                                        .append(StringTable.decode("")).append(paymentItems.getQuantity())

                                        .append(StringTable.decode("")).append(paymentItems.getEnabledFlag())

                                        .append(StringTable.decode("")).append(paymentItems.getRetryCount())

                                        .append(StringTable.decode("")).append(paymentItems.getLabel())

                                        .append(StringTable.decode(""));
                            }
                            stringBuilder.append("\n");
                        }
                    }
                }
            }
        }

        // A null children list becomes an empty one here, so the loop just does nothing and throws
        // nothing.
        Iterator iterator = getChildrenOptional().or(Collections.<PaymentSummary>emptyList()).iterator();
        while (iterator.hasNext()) {
            PaymentSummary summary = (PaymentSummary) iterator.next();
            // Each child is written through its own toString, one per line.
            stringBuilder.append(summary).append("\n");
        }

        stringBuilder.append(StringTable.decode(""))
                .append(this.token)
                .append(StringTable.decode(""))
                .append(StringTable.decode(""))
                .append(this.alias)
                .append(StringTable.decode(""));

        return stringBuilder.toString();
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String string) {
        this.path = string;
    }

    public void setVersion(long l) {
        this.version = l;
    }

    public long getVersion() {
        return this.version;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String string) {
        this.name = string;
    }

    public void setToken(@Nullable String string) {
        this.token = string;
    }

    @NonNull
    public Optional<String> getTokenOptional() {
        return Optional.fromNullable(this.token);
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public long getTtl() {
        return this.ttl;
    }

    /**
     * A zero or negative ttl is replaced by the delay from the shared strategy config. Only
     * positive values are stored as given.
     */
    public void setTtl(long l) {
        if (l <= 0L) {
            this.ttl = StrategyConfig.getInstance(AppContext.getContext()).getDelayMillis();
        } else {
            this.ttl = l;
        }
    }

    /**
     * A timestamp later than the current clock counts as expired. With timestamp 1000 and ttl 500,
     * a clock of 900 or of 1500 and above gives true, and 1000 to 1499 gives false.
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis();
        if (now < this.timestamp) {
            return true;
        }
        return now >= this.timestamp + this.ttl;
    }

    public void setTimestamp(long l) {
        this.timestamp = l;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * index counts from 1. With 2 groups, index 3 or more adds the segment as a new group, and
     * index 2 merges it into the second group. A target group that is null or empty is left
     * unchanged, and the segment is dropped. Once groups exist, index must be at least 1, because
     * get(index - 1) is called.
     */
    public void addSegment(List<ContentSegment> segment, int index) {
        if (segment == null) return;
        if (this.segments == null) {
            this.segments = new ArrayList<>();
        }
        if (this.segments.isEmpty() || this.segments.size() < index) {
            this.segments.add(segment);
        } else {
            List<ContentSegment> segmentList = this.segments.get(index - 1);
            if (segmentList != null && !segmentList.isEmpty()) segmentList.addAll(segment);
        }
    }

    /**
     * The given groups are added by reference, so later changes to those inner lists also show up
     * in this record.
     */
    public void addSegments(List<List<ContentSegment>> segmentList) {
        if (segmentList == null) return;
        if (this.segments == null) {
            this.segments = new ArrayList<>();
        }
        this.segments.addAll(segmentList);
    }

    public List<List<ContentSegment>> getSegments() {
        return this.segments;
    }

    public void setChildren(@Nullable List<PaymentSummary> list) {
        this.children = list;
    }

    @NonNull
    public Optional<List<PaymentSummary>> getChildrenOptional() {
        return Optional.fromNullable(this.children);
    }

    @NonNull
    public Optional<String> getAliasOptional() {
        return Optional.fromNullable(this.alias);
    }

    public void setAlias(@Nullable String string) {
        this.alias = string;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Nullable
    public static List<PaymentSummary> copyChildren(@Nullable List<PaymentSummary> input) {
        // As in copySegments, null input gives null rather than an empty list.
        if (input == null) return null;
        List<PaymentSummary> out = new ArrayList<>();
        for (PaymentSummary summary : input) {
            if (summary == null) continue;
            try {
                // Children whose clone throws are left out without any signal.
                out.add((PaymentSummary) summary.clone());
            } catch (CloneNotSupportedException ignore) {
            }
        }
        return out;
    }

    @Nullable
    public static List<List<ContentSegment>> copySegments(@Nullable List<List<ContentSegment>> input) {
        if (input == null) return null;
        List<List<ContentSegment>> out = new ArrayList<>();
        for (List<ContentSegment> list : input) {
            // Null groups and null segments are skipped, so in the copy the groups after a null
            // one move to lower positions. That shifts the group indices written by serialize and
            // the positions addSegment uses.
            if (list == null) continue;
            List<ContentSegment> nList = new ArrayList<>();
            for (ContentSegment segment : list) {
                if (segment == null) continue;
                nList.add(segment.deepCopy());
            }
            out.add(nList);
        }
        return out;
    }

    @NonNull
    public ResourceRecord deepCopy() {
        ResourceRecord copy;
        try {
            copy = (ResourceRecord) this.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so this branch only wraps the checked exception to
            // keep deepCopy free of throws clauses.
            throw new IllegalStateException(e);
        }
        // Only segments and children are rebuilt. Strings and the parent object stay shared with
        // the original.
        copy.segments = copySegments(this.segments);
        copy.children = copyChildren(this.children);
        return copy;
    }

    @Override
    @NonNull
    public String toString() {
        // This returns Object's default text, not the output of serialize.
        return super.toString();
    }

    // Intentionally does nothing.
    public void setStrict(boolean strict) {
    }
}
