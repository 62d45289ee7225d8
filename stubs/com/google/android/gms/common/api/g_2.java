// Plain stand-in for the Play services API client: it keeps the reason it was disconnected with.
package com.google.android.gms.common.api;

public class g_2 {
    public String disconnectReason;

    public void disconnect(String reason) {
        disconnectReason = reason;
    }
}
