package app.core.common.data.record;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

/**
 * One ad source of a placement strategy (one entry of a waterfall layer): where it comes from (its
 * source key, kept as url / channel code), its layer and place ({@code statusCode} = 1-based layer,
 * {@code paymentType} = 1-based place), counts and switches. The same record is read from the
 * strategy answer, stored in and read back from the strategy database.
 */
public class PaymentItem implements Cloneable {
    public String url;
    public String returnUrl;
    public String label;
    public String signature;
    public String details;
    public String content;
    public String transactionId;
    public String fileName;
    public String message;
    public String channelName;
    public int statusCode;
    public int paymentType;
    public int quantity;
    public int retryCount;
    public int attempt;
    public long timestamp;
    public long timestampLegacy;
    public Integer enabledFlag;

    /** Takes the source key and the request key of this source. */
    public void parseResponse(String url, String transactionId) {
        this.url = url;
        this.transactionId = transactionId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The source key as stored in the strategy database. */
    public String getChannelCode() {
        return url;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getAttempt() {
        return attempt;
    }

    public void setAttempt(int attempt) {
        this.attempt = attempt;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestampLegacy(long timestampLegacy) {
        this.timestampLegacy = timestampLegacy;
    }

    /** The switch the answer gave (-1 when absent); absent when never set. */
    @NonNull
    public Optional<Integer> getEnabledFlag() {
        return Optional.fromNullable(enabledFlag);
    }

    public void setEnabledFlag(int enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
