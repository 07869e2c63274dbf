package app.core.init;

import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2;
import DBBDPRPR.RORQ.PDBPBQBB.BBRQQBODB_2;

import java.util.ArrayList;
import java.util.List;

public final class EventListHolder extends BBRQQBODB_2<List<QOPROPBQ_2<? super EventHolder.Event, ? extends PBQ_2>>> implements DBBDPRPR.RORQ.OQOROBBB.DOBQPOR<List<QOPROPBQ_2<? super EventHolder.Event, ? extends PBQ_2>>> {
    public static final EventListHolder INSTANCE;

    public EventListHolder() {
        super(0);
    }

    static {
        INSTANCE = new EventListHolder();
    }

    @Override
    public final List<QOPROPBQ_2<? super EventHolder.Event, ? extends PBQ_2>> invoke() {
        return new ArrayList<>();
    }
}
