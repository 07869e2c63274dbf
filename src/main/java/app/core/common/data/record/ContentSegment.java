/*
 * Holds one span, given by start and end indices, with the payment items that belong to it. It can
 * build an independent copy whose item list holds clones of the original items, so editing the
 * copy's items leaves this span's items unchanged.
 */
package app.core.common.data.record;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ContentSegment {

    public int startIndex;
    public int endIndex;
    public List<PaymentItem> items;


    public ContentSegment(int i, int j) {
        startIndex = i;
        endIndex = j;
    }

    public List<PaymentItem> getItems() {
        return this.items;
    }

    public void setItems(List<PaymentItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items = items;
    }

    @Nullable
    public static List<PaymentItem> copyItems(@Nullable List<PaymentItem> input) {
        // A null input gives null rather than an empty list, so callers can still tell that there
        // was no list at all.
        if (input == null) return null;
        List<PaymentItem> out = new ArrayList<>();
        for (PaymentItem item : input) {
            // Null entries are dropped, and so are items whose clone throws, so the copy can be
            // shorter than the input.
            if (item == null) continue;
            try {
                out.add((PaymentItem) item.clone());
            } catch (CloneNotSupportedException ignore) {
            }
        }
        return out;
    }

    /**
     * The indices are copied as values, and the items go through copyItems.
     */
    public ContentSegment deepCopy() {
        ContentSegment copy = new ContentSegment(this.startIndex, this.endIndex);
        // список клонов
        copy.items = copyItems(this.items);
        return copy;
    }
}
