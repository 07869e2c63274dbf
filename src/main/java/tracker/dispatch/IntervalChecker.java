package tracker.dispatch;

/** The rule of a delayed stats report: the least time between two reports of one type. */
public interface IntervalChecker {
    long getInterval();
}
