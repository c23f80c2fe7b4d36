/*
 * Callback implementing b. When invoked, it sends the package name to a under the key
 * package_name, then builds a fresh one-entry map and logs it as an app_launch event.
 */
package com.mivorio.dev649829.app796544;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class FlurrySessionListener implements b {
    /**
     * Records the package name and logs the app launch event.
     */
    @Override
    public void a() {
        a.a("package_name", "com.mivorio.dev649829.app796544");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("package_name", "com.mivorio.dev649829.app796544");
        a.a("app_launch", parameters);
    }
}
