package sdk.core.engine.report;

/** The ad event an event record ({@link EventRecordBuilder}) is written for. */
public class EventEntry {
    public final String eventName;

    public EventEntry(String eventName) {
        this.eventName = eventName;
    }
}
