/*
 * Returns a ConfigSwitch's own getValue(). It first calls ConfigSwitch.valueAt with the switch's
 * ordinal, then ignores that result and any exception it throws.
 */
package sdk.plugin.core;

public class DurationUtil {

    public static long valueAt(int ordinal) {
        return ConfigSwitch.valueAt(ordinal);
    }

    public static long elapsedMillis(ConfigSwitch configSwitch) {
        try {
            valueAt(configSwitch.ordinal());
        } catch (Exception e) {
            //suppress
        }
        return configSwitch.getValue();
    }
}
