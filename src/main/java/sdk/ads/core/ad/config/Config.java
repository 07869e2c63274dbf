/*
 * Groups a named rule with its entries, batches and reports; each list starts empty.
 */
package sdk.ads.core.ad.config;

import java.util.ArrayList;

public class Config {

    public String ruleName;

    public ArrayList<Entry> entries = new ArrayList<>();

    public ArrayList<Batch> links = new ArrayList<>();

    public ArrayList<Report> attachments = new ArrayList<>();

}
