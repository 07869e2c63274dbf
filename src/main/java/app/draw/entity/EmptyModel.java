package app.draw.entity;

/**
 * The empty footer row (EmptyItem) that closes a list; it carries no data.
 */
public final class EmptyModel {
}
