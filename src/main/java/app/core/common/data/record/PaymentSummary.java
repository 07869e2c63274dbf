/*
 * Holds one ad item read from a JSON object of the strategy answer; all its fields are final.
 * parse checks the channel first. It gives an absent result for a null object or for a channel
 * number AdChannel.forType does not return. Every other field falls back to the JSON defaults.
 * clone makes a shallow copy.
 */
package app.core.common.data.record;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import org.json.JSONObject;

import adsdk.mediation.ad.channel.AdChannel;

/** One ad item listed under a placement strategy: its show window, texts, files and channel. */
public class PaymentSummary implements Cloneable {
    public final long startTime;
    public final long endTime;
    public final String title;
    public final String description;
    public final int countdown;
    public final String baseName;
    public final String fileName;
    public final AdChannel channel;

    public PaymentSummary(long startTime, long endTime, String title, String description, int countdown,
                          String baseName, String fileName, AdChannel channel) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
        this.countdown = countdown;
        this.baseName = baseName;
        this.fileName = fileName;
        this.channel = channel;
    }

    /** Reads one item of the strategy answer; absent without a known channel. */
    @NonNull
    public static Optional<PaymentSummary> parse(@Nullable JSONObject obj) {
        if (obj == null) {
            return Optional.absent();
        }
        // A missing channel key is read as -1 and passed to forType like any other number.
        Optional<AdChannel> channel = AdChannel.forType(obj.optInt("channel", -1));
        if (!channel.isPresent()) {
            return Optional.absent();
        }
        // optLong, optInt and optString give 0 or an empty string for absent keys. For example,
        // {"channel":n,"title":"A"} with a known n yields startTime 0, endTime 0, countdown 0 and
        // empty description and file names.
        return Optional.of(new PaymentSummary(obj.optLong("startTime"), obj.optLong("endTime"),
                obj.optString("title"), obj.optString("description"), obj.optInt("countdown"),
                obj.optString("baseName"), obj.optString("fileName"), channel.get()));
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The countdown column (stored by AdItemMapper under this name). */
    public int getSourceUrl() {
        return countdown;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getFileName() {
        return fileName;
    }

    public AdChannel getChannel() {
        return channel;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy, so the clone holds the same channel reference as this item.
        return super.clone();
    }

    @NonNull
    @Override
    public String toString() {
        // Example: title "Sale" with start 100 and end 200 prints as "Sale [100..200] " followed
        // by the channel's own toString.
        return title + " [" + startTime + ".." + endTime + "] " + channel;
    }
}
