/*
 * Declares an empty final class with no fields or methods.
 */
package g.g.d;

public final class z {
}
