// Stand-in for the ad service's interstitial helper: no ad network is reachable here, so no ad
// ever loads and nothing creates one of these; show() only marks where the ad would appear.
package ads;

import android.app.Activity;

public final class InterstitialHelper {

    public void show(Activity activity) {
    }
}
