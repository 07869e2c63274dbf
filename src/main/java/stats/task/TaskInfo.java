/*
 * Carries one long, the least interval between two reports, through a Parcel: from copies it out
 * of an IntervalChecker, writeToParcel writes it, and CREATOR reads it back in the same one-long
 * layout.
 */
package stats.task;

import android.os.Parcel;
import android.os.Parcelable;

import tracker.dispatch.IntervalChecker;

/** A delayed report's rule as it travels in the worker's message: the least interval between two reports. */
public class TaskInfo implements Parcelable {
    public final long interval;

    public TaskInfo(long interval) {
        this.interval = interval;
    }

    public static TaskInfo from(IntervalChecker checker) {
        return new TaskInfo(checker.getInterval());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This long is the only value written, so createFromParcel must read exactly one long to
        // match.
        dest.writeLong(interval);
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in.readLong());
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
