package common.app.model;

/** One pickable option of a subscription setting group: its label, its stored value and whether it is the picked one. */
public final class SubscribeOption {
    private long id;
    private String name;
    private long value;
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
