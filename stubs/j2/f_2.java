// Stand-in for the consent SDK's entry point (j2.f_2, under the one-letter names ConsentManager
// calls): a(context) gives the consent information; b(activity, listener) shows the consent form
// if one is required. None ever is, so the listener hears a null error, posted to the main looper.
package j2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f_2 {
    public interface FormDismissedListener {
        void onFormDismissed(e_2 formError);
    }

    private f_2() {
    }

    public static c_2 a(Context context) {
        return new c_2();
    }

    public static void b(Activity activity, FormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFormDismissed(null));
    }
}
