package app.main.state.launch;

/**
 * Whether the user has entered the create flow in this process (the creating page sets it when
 * it is opened).
 */
public final class LaunchState {
    private static boolean entered;

    private LaunchState() {
    }

    public static void setEntered(boolean value) {
        entered = value;
    }
}
