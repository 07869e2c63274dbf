package StringTable.ai.model;

/** Sticky EventBus event that carries the model a preview page shows. */
public final class ModelChangeEvent {
    private final Object model;

    public ModelChangeEvent(Object model) {
        this.model = model;
    }

    public final Object getModel() {
        return model;
    }
}
