/*
 * A process-wide publish/subscribe hub for SplashConfig.Attribute events, built on
 * java.util.Observable. publish or post marks the hub changed and notifies every registered
 * Listener. Each Listener's update turns the untyped Observer callback into typed arguments.
 */
package app.core.init;

import kotlin.jvm.internal.Intrinsics;

import app.core.startup.SplashConfig;
import strings.codec.table.StringTable;

import java.util.Observable;
import java.util.Observer;

/**
 * 事件中心
 * 用于发布和订阅应用事件
 */
public final class EventHub extends Observable {

    public static final EventHub INSTANCE = new EventHub();

    public final void post(SplashConfig.Attribute event) {
        Intrinsics.checkNotNullParameter(event, StringTable.text(""));
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag afterwards, so each post must set it again.
        setChanged();
        notifyObservers(event);
    }

    public static void publish(SplashConfig.Attribute event) {
        INSTANCE.post(event);
    }

    public final void addListener(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, StringTable.text(""));
        addObserver(listener);
    }

    public abstract static class Listener implements Observer {
        @Override
        public final void update(Observable o, Object arg) {
            Intrinsics.checkNotNullParameter(o, StringTable.text(""));
            Intrinsics.checkNotNullParameter(arg, StringTable.text(""));

            // The casts assume the sender is an EventHub and the argument an Attribute. Any other
            // Observable or argument raises ClassCastException.
            EventHub hub = (EventHub) o;
            SplashConfig.Attribute event = (SplashConfig.Attribute) arg;
            update(hub, event);
        }

        public abstract void update(EventHub hub, SplashConfig.Attribute event);
    }
}
