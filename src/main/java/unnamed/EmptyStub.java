/*
 * Declares a memberless public class, built only through its implicit default constructor.
 */
package unnamed;

public class EmptyStub { }
