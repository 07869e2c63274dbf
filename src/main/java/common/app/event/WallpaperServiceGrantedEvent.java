package common.app.event;

/** Posted on the EventBus when the system picker returns with the app's live wallpaper set. */
public final class WallpaperServiceGrantedEvent {
}
