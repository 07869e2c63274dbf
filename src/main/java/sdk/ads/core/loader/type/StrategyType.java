package sdk.ads.core.loader.type;

/** How the ad sources of a placement are tried: one after another, or cycling from the last used one. */
public enum StrategyType {
    DEFAULT(0),
    SEQUENTIAL(1),
    CYCLIC(2);

    private final int value;

    StrategyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
