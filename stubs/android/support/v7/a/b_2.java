// Stand-in for the support library's older activity base under its shrunk name; it is a kind of e.
package android.support.v7.a;

public class b_2 extends e {
}
