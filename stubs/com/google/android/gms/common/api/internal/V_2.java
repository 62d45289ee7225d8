// Plain stand-in for a Play services API call: its result sink keeps the result it is given.
package com.google.android.gms.common.api.internal;

import outcome.ErrorResult;

public class V_2 {
    public final Sink i = new Sink();

    public static class Sink {
        public ErrorResult result;

        public void i(ErrorResult result) {
            this.result = result;
        }
    }
}
