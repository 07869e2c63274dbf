/*
 * Holds an ad type string in a public field, read through getType.
 */
package sdk.ads.core.api;

public class AdMeta {
    public String type;
    public String getType() {
        return type;
    }

}
