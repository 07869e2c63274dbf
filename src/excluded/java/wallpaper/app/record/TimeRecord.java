/*
 * Serializable record of a time span for a path and list position; the constructor stores the
 * start and end times and derives the duration from them.
 */
package wallpaper.app.record;

import wallpaper.app.util.common.CacheTimeUtils;

import android.content.Context;

import java.io.Serializable;

public class TimeRecord implements Serializable {
    public String path;
    public long startTime;
    public long endTime;
    public long duration;
    public int position = 0;
    public TimeRecord(Context context, String path, int position, long startTime, long endTime) {
        this.path = path;
        this.position = position;
        this.startTime = startTime;
        this.endTime = endTime;
        // Duration uses the same unit as the inputs: start 1000 and end 4500 give 3500, and an end
        // before the start gives a negative value.
        this.duration = endTime - startTime;
        CacheTimeUtils.formatTime(context, startTime);
        CacheTimeUtils.formatTime(context, endTime);
        CacheTimeUtils.formatTime(context, duration);
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
