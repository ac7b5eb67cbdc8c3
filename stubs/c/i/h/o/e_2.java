// Stand-in for the vivo ad SDK's location value (letter-named c.i.h.o.e_2); the game hands none.
package c.i.h.o;

public class e_2 {
}
