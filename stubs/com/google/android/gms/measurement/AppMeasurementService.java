// Plain stand-in for the remote measurement service: it keeps the requests it receives.
package com.google.android.gms.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends nothing, unlike the Play services class, which is an Android Service; it only records
 * requests.
 */
public class AppMeasurementService {
    // Each entry is {kind, request}.
    public final List<Object[]> received = new ArrayList<>();

    public void receive(int kind, Object request) {
        received.add(new Object[]{kind, request});
    }
}
