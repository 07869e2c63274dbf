/*
 * Stand-in for the billing SDK's pay request (com.pay.service.PayRequest): the order fields the
 * app hands to PayService. The last two arguments are the Kotlin default-argument mask and marker.
 */
package com.pay.service;

public final class PayRequest {
    public final String appId;
    public final String partnerId;
    public final String nonceStr;
    public final String prepayId;

    public PayRequest(String appId, String partnerId, String nonceStr, String prepayId, String packageValue,
                      String timeStamp, String sign, String extData, String signType, String channel,
                      int mask, Object marker) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.nonceStr = nonceStr;
        this.prepayId = prepayId;
    }
}
