/*
 * Immutable triple of major, minor and build integers that creates new Entry objects and prints
 * itself through toStringHelper.
 */
package misadex.mediation.core.storage.entries;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;

import strings.codec.table.StringTable;

public class RecordTemplate {
	@NonNull
	public final Integer major;
	@NonNull
	public final Integer minor;
	@NonNull
	public final Integer build;

	public RecordTemplate(@NonNull Integer major, @NonNull Integer minor, @NonNull Integer build) {
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	@NonNull
	public Entry createEntry(@NonNull Boolean bool, @NonNull Double d, @NonNull String str) {
		// The entry's count comes from build alone; a template (1, 2, 7) called with (true, 0.5,
		// label) gives an enabled entry with count 7 and weight 0.5.
		return new Entry(bool.booleanValue(), this.build, d, str);
	}

	@Override
	@NonNull
	public String toString() {
		MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(StringTable.decode(""));
		stringHelper.add(StringTable.decode(""), this.major);
		stringHelper.add(StringTable.decode(""), this.minor);
		stringHelper.add(StringTable.decode(""), this.build);
		return stringHelper.toString();
	}
}
