/*
 * Names one entry with an integer type code and a tag list that starts empty.
 */
package sdk.ads.core.ad.config;

import java.util.ArrayList;

public class Entry {

    public String name;

    public int type;

    public ArrayList<String> tags = new ArrayList<>();

}
