package adsdk.mediation.api.model;

/** The kind of slot an app-facing ad unit fills (the options' table). */
public enum AdSlotType {
    DEFAULT
}
