/*
 * Holds no state; only the implicit no-argument constructor and Object's identity-based equality
 * apply.
 */
package app.main.entity;

public final class EmptyEntity {
}
