package adsdk.mediation.ad.channel;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

/** How an ad item of a strategy is opened (its stored type number). */
public enum AdChannel {
    WEB(0), DOWNLOAD(1), DEEP_LINK(2), MINI_PROGRAM(3);

    public final int type;

    AdChannel(int type) {
        this.type = type;
    }

    @NonNull
    public static Optional<AdChannel> forType(int type) {
        for (AdChannel channel : values()) {
            if (channel.type == type) {
                return Optional.of(channel);
            }
        }
        return Optional.absent();
    }
}
