/*
 * Declares an empty public class whose instances hold no state or behavior.
 */
package unnamed;

public class EmptyPlaceholder { }
