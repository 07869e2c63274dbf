package com.ai.model;

/** The row shown when there are no works yet, inviting the user to create one. */
public final class EmptyWorkItem {
}
