package com.mivorio.dev649829.app796544;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAnalytics {

    /**
     * Determine if Flurry is enabled.
     *
     * @return True if Flurry tracking is enabled.
     */
    public static boolean isFlurryEnabled() {
        return a.a();
    }

    /**
     * Logs a page view.
     *
     * @param moduleName The type of activity being viewed; left out of the event when null or empty.
     */
    public static void logPageView(String moduleName) {
        // When the check fails, nothing is built or logged.
        if (a.a()) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("package_name", "com.mivorio.dev649829.app796544");

            // An empty module name is treated like null, and activity_type is then omitted.
            if (moduleName != null && !moduleName.equals("")) {
                parameters.put("activity_type", moduleName);
            }
            a.a("page_view", parameters);
        }
    }

    /**
     * Logs a banner ad.
     */
    public static void logBannerAd() {
        if (a.a()) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("package_name", "com.mivorio.dev649829.app796544");
            // Only the package name is sent, and only when the same check as page views passes.
            a.a("banner_ad", parameters);
        }
    }

    /**
     * Closes a session.
     */
    public static void endSession() {
        if (a.a()) {
            // The session is ended only when the enabled check passes.
            a.b();
        }
    }

}
