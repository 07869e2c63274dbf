package sdk.ads.core.ad.config;

public class Report {

    public int code;

    public String message;

}
