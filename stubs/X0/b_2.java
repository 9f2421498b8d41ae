// Stand-in for the Google Mobile Ads SDK's initialization status (X0.b_2, as Welcome_screen names
// it): the value MobileAds.b hands to its listener. Nothing is read from it.
package X0;

public class b_2 {
}
