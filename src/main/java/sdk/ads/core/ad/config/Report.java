/*
 * Pairs an integer type code with a message string; they default to zero and null.
 */
package sdk.ads.core.ad.config;

public class Report {

    public int type;

    public String message;

}
