package app.core.common.sdk.impl;

/** The app's module handler, registered with lib.modules.core.ModuleRegistry at start-up. */
public final class ModuleHandler {
}
