package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into a screen's ad container. The ad layout is shown once the banner has loaded,
 * so a failed load takes up no space.
 */
public class AdBannerLoader {
    private static AdView adView;

    public static void loadBanner(Activity activity, FrameLayout adContainer, LinearLayout adLayout) {
        adView = new AdView(activity);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Destroys the banner made last. */
    public static void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
