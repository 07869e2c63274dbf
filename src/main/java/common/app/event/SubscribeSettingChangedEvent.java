package common.app.event;

/** Posted on the EventBus whenever the live-wallpaper subscription setting is stored anew. */
public final class SubscribeSettingChangedEvent {
}
