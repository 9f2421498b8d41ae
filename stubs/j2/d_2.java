// Stand-in for the consent SDK's request parameters (j2.d_2), made by the builder d_2.a_2: b(...)
// takes the debug settings, a() builds. Nothing is read from them.
package j2;

public class d_2 {
    private d_2() {
    }

    public static class a_2 {
        public a_2 b(j2.a_2 debugSettings) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
