package io.fabric.sdk.android;

import android.content.Context;

/** Plain stand-in for Fabric: the crash-report service is not reached, so its kits are only accepted. */
public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
