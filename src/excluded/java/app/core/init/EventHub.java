package app.core.init;

import DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2;

import strings.codec.table.StringTable;

import java.util.Observable;
import java.util.Observer;

/**
 * 事件中心
 * 用于发布和订阅应用事件
 */
public final class EventHub extends Observable {

    public static final EventHub INSTANCE = new EventHub();

    public final void post(EventHolder.Event event) {
        QOPROPBQ_2.DQRPRROP(event, StringTable.text(""));
        setChanged();
        notifyObservers(event);
    }

    public final void addListener(Listener listener) {
        QOPROPBQ_2.DQRPRROP(listener, StringTable.text(""));
        addObserver(listener);
    }

    public abstract static class Listener implements Observer {
        @Override
        public final void update(Observable o, Object arg) {
            QOPROPBQ_2.DQRPRROP(o, StringTable.text(""));
            QOPROPBQ_2.DQRPRROP(arg, StringTable.text(""));

            EventHub hub = (EventHub) o;
            EventHolder.Event event = (EventHolder.Event) arg;
            update(hub, event);
        }

        public abstract void update(EventHub hub, EventHolder.Event event);
    }
}
