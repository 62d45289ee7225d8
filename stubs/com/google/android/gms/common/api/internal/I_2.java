// Plain stand-in for a Play services API connection: its client, and a count of its steps.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

public class I_2 {
    public Api.Client b;
    public int steps;

    public void g() {
        steps++;
    }
}
