package mediation.sdk.core.type;

/** What an ad shows: a picture or a video. */
public enum AdType {
    DEFAULT,
    NORMAL,
    NATIVE,
    IMAGE,
    VIDEO
}
