// Stand-in for the consent SDK's consent information (j2.c_2): a() is the consent status (never
// REQUIRED), b() says whether ads may be requested (always true), and c(...) updates the
// information: the update always succeeds, answered on the main looper.
package j2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public enum c_3 {
        NOT_REQUIRED,
        REQUIRED
    }

    public interface UpdateSuccessListener {
        void onUpdateSuccess();
    }

    public interface UpdateFailureListener {
        void onUpdateFailure(e_2 error);
    }

    c_2() {
    }

    public c_3 a() {
        return c_3.NOT_REQUIRED;
    }

    public boolean b() {
        return true;
    }

    public void c(Activity activity, d_2 params, UpdateSuccessListener successListener,
                  UpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(successListener::onUpdateSuccess);
    }
}
