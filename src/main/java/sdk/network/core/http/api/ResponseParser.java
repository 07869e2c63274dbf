package sdk.network.core.http.api;

import sdk.network.core.http.ResponseParseException;

/** Turns the response text into the object handed to the callback's onSuccess. */
public interface ResponseParser {
    Object parse(boolean cached, String text) throws ResponseParseException;
}
