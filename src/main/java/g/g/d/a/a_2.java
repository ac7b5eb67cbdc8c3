/*
 * Declares an empty interface with no methods or constants.
 */
package g.g.d.a;

public interface a_2 {
}
