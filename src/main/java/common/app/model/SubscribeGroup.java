package common.app.model;

import java.util.ArrayList;

/** A subscription setting (the interval or the order) with its options and the name of the picked one. */
public final class SubscribeGroup {
    private long id;
    private String title;
    private String selectedName;
    private ArrayList<SubscribeOption> options = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public ArrayList<SubscribeOption> getOptions() {
        return options;
    }
}
