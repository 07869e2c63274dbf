// Stand-in for the Chaos JS engine's plugin result (com.chaos.library, a vendor SDK not on Maven
// Central): a status and a message for the page.
package com.chaos.library;

public class PluginResult {
    public enum Status { OK, ERROR }

    private final Status status;
    private final String message;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message == null ? "" : message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
