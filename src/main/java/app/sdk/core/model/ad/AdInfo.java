package app.sdk.core.model.ad;

import mediation.sdk.core.resolve.data.AdResolveData;

/**
 * What the Kuaishou ad info crawlers read out of an ad's origin JSON: the crawled-ad data plus the
 * Kuaishou material values, which the parser names by the object they come from and their order.
 */
public class AdInfo extends AdResolveData {
    public String mainFirst;
    public String mainSecond;
    public String mainThird;
    public String mainFourth;
    public String mainFifth;
    public String mainSixth;
    public String mainSeventh;
    public String entryFirst;
    public String entrySecond;
    public String entryThird;
    public String entryFourth;
    public String entryFifth;
    public String entryPair;
    public String detailFirst;
    public String detailSecond;
}
