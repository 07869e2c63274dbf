/*
 * Declares a stateless type with no fields or methods; instances differ only by identity.
 */
package app.main.entity;

public final class PlaceholderModel {
}
