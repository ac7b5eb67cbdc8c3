// Stand-in for the vivo ad SDK's init callback (letter-named): a = success, b = failure.
package com.vivo.mobilead.manager;

public interface a_2 {
    void a();

    void b(c.i.h.p.e.b_2 error);
}
