package sdk.core.engine.constants;

/** The channel an ad request came through, as the ad stats report it (its code). */
public enum ChannelType {
    DEFAULT(0),
    PRIMARY(1);

    public final int code;

    ChannelType(int code) {
        this.code = code;
    }
}
