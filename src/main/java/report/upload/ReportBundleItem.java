/*
 * Writes an Android Bundle into a FlatBuffer as a vector of key/value string entries, one per key,
 * then finishes the builder with that vector's table as the root.
 */
package report.upload;

import report.schema.ReportEntryBuilder;
import report.schema.ReportVectorBuilder;
import strings.codec.table.StringTable;

import android.os.Bundle;

import com.google.flatbuffers.FlatBufferBuilder;

public class ReportBundleItem extends FlatBufferEntry {

    public Bundle bundle;

    public ReportBundleItem(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getName() {
        return StringTable.decode("");
    }

    @Override
    public void serialize(FlatBufferBuilder builder) {
        int[] entries = new int[bundle.size()];
        int i = 0;
        for (String key : bundle.keySet()) {
            // A null value becomes the text "null", and any non-string value is stored as its
            // toString text.
            String value = String.valueOf(bundle.get(key));
            entries[i++] = ReportEntryBuilder.create(builder,
                    builder.createString(key), builder.createString(value));
        }
        int vector = ReportVectorBuilder.createEntriesVector(builder, entries);
        builder.finish(ReportVectorBuilder.create(builder, vector));
    }
}
