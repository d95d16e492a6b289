/*
 * Sets five static v8.f_2 values once, when the class loads: four by passing a Callable to a
 * k9.a_2 method, one from k_2.d(). Each Callable returns a static field of its own nested holder
 * class, and the JVM initialises that holder, building its object, only when call() first reads
 * it. a() returns c passed through k9.a_2.l.
 */
package l9;

import h9.j_2;
import h9.k_2;

import java.util.concurrent.Callable;

public final class a_2 {

    static final v8.f_2 a;

    static final v8.f_2 b;

    static final v8.f_2 e;

    static final v8.f_2 c;

    static final v8.f_2 d;

    static {
        a = k9.a_2.h(new h_2());
        b = k9.a_2.e(new b_2());
        c = k9.a_2.f(new c_2());
        d = k_2.d();
        e = k9.a_2.g(new f_2());
    }

    public static v8.f_2 a() {
        return k9.a_2.l(c);
    }

    static final class f_2 implements Callable<v8.f_2> {
        @Override
        public v8.f_2 call() {
            return e_2.a;
        }
    }

    static final class e_2 {
        static final v8.f_2 a = new h9.d_2();
    }

    static final class h_2 implements Callable<v8.f_2> {
        @Override
        public v8.f_2 call() {
            return g_2.a;
        }
    }

    static final class g_2 {
        static final v8.f_2 a = new j_2();
    }

    static final class b_2 implements Callable<v8.f_2> {
        @Override
        public v8.f_2 call() {
            return a_3.a;
        }
    }

    static final class a_3 {
        static final v8.f_2 a = new h9.b_2();
    }

    static final class c_2 implements Callable<v8.f_2> {
        @Override
        public v8.f_2 call() {
            return d_2.a;
        }
    }

    static final class d_2 {
        static final v8.f_2 a = new h9.c_2();
    }
}
