// Stand-in for the consent SDK's debug settings (j2.a_2), made by the builder a_2.a_3(context):
// b(int) takes the debug geography, a() builds. Nothing is read from them.
package j2;

import android.content.Context;

public class a_2 {
    private a_2() {
    }

    public static class a_3 {
        public a_3(Context context) {
        }

        public a_3 b(int debugGeography) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
