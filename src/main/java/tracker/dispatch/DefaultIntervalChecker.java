package tracker.dispatch;

/** The default delayed-report rule: at most one report of a type per minute. */
public class DefaultIntervalChecker implements IntervalChecker {
    public static final long INTERVAL = 60 * 1000L;

    @Override
    public long getInterval() {
        return INTERVAL;
    }
}
