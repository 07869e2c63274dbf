package base.mediation.core.model.info;

import mediation.sdk.core.resolve.data.AdResolveData;

/**
 * What the GDT (Tencent) ad info crawlers read out of an ad's material JSON: the crawled-ad data
 * plus GDT's own material values, which the crawler names by position.
 */
public class AdInfo extends AdResolveData {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String joinedValue;
    public String fourthValue;
    public String fifthValue;
    public String sixthValue;
    public String clickPosAndSize;
    public String seventhValue;
    public String eighthValue;
    public String ninthValue;
    public String payloadFirst;
    public String payloadSecond;
    public String payloadThird;
    public String payloadFourth;
    public String payloadFifth;
    public String lastValue;
}
