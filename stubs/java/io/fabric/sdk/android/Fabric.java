/*
 * Stand-in for Fabric (not served by any registry): with() starts the kits it is given and keeps
 * them; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(new ArrayList<>(Arrays.asList(kits)));
            for (Kit kit : kits) {
                kit.onStart(context.getApplicationContext());
            }
        }
        return singleton;
    }
}
