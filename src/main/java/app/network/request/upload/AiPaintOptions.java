package app.network.request.upload;

/**
 * Extra options of an AI paint upload (ApiClient.post). The create screens never pass any (the
 * repository's default leaves them null), so it carries no settings.
 */
public final class AiPaintOptions {
}
