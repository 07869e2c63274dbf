/*
 * Holds an integer type code with a list of string items that starts empty.
 */
package sdk.ads.core.ad.config;

import java.util.ArrayList;

public class Batch {

    public int type;

    public ArrayList<String> items = new ArrayList<>();

}
