// Stand-in for a Play services helper: the ClassCastException for element i of a list.
package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.List;

public final class b_2 {
    public static ClassCastException h(int i, Object list) {
        return new ClassCastException(String.valueOf(((List) list).get(i)));
    }
}
