package app.core.pay.vip;

/** The VIP rights answer: status 1 = VIP (2 = expired, 0 = none) and the end time in epoch ms. */
public final class VipStatus {
    private final int status;
    private final long expireTime;

    public VipStatus(int status, long expireTime) {
        this.status = status;
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
