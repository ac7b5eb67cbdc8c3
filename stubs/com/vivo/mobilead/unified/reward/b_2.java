// Stand-in for the vivo ad SDK's reward-video listener (letter-named): a = failed, b = click, c = ready,
// d = reward verified.
package com.vivo.mobilead.unified.reward;

public interface b_2 {
    void a(c.i.h.p.e.b_2 error);

    void c();

    void onAdShow();

    void b();

    void d();

    void onAdClose();
}
