/*
 * Helpers built on the hub's context: the installed version of the measurement service's package,
 * whether a package appears in the allow-list override, and whether the API level supports trigger
 * registration.
 */
package app.tasks;

import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.Map;

final class Utils extends Component {
    Utils(ServiceHub hub) {
        super(hub);
    }

    // The installed version of the measurement service's package, 0 when it is absent.
    long getServiceVersion() {
        try {
            return ((ServiceHub) owner).context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    // The override "sgtm_allowed_packages" lists, comma-separated, the packages that may use sgtm.
    boolean isSgtmAllowed(String packageName, Map<String, Object> overrides) {
        // A missing override becomes the string "null" through String.valueOf, so no real package
        // matches; e.g. "a,b" allows a and b, but "a, b" allows " b" with its leading space.
        return Arrays.asList(String.valueOf(overrides.get("sgtm_allowed_packages")).split(",")).contains(packageName);
    }

    // 1 when the device's API level has the trigger API.
    int getTriggerEligibility() {
        // E.g. SDK 32 gives 0; 33 and above give 1.
        return Build.VERSION.SDK_INT >= 33 ? 1 : 0;
    }
}
