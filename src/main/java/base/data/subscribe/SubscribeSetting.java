package base.data.subscribe;

/**
 * The stored live-wallpaper subscription setting (JSON under "subscribeSettingKey" of the
 * key-value store): the picked interval and order option values and whether it is switched on.
 */
public final class SubscribeSetting {
    private long interval;
    private long order;
    private boolean enabled;

    public SubscribeSetting(long interval, long order, boolean enabled) {
        this.interval = interval;
        this.order = order;
        this.enabled = enabled;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
