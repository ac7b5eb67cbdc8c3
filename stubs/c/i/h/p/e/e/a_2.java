// Stand-in for the vivo ad SDK's video (media) listener (letter-named): a = play, b = error, j = completion.
package c.i.h.p.e.e;

public interface a_2 {
    void onVideoCached();

    void onVideoStart();

    void a();

    void onVideoPause();

    void b(c.i.h.p.e.b_2 error);

    void j();
}
