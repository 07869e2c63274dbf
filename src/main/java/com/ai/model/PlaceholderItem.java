package com.ai.model;

/** Blank full-width spacer row around the works list. */
public final class PlaceholderItem {
}
