/*
 * Stand-in for Fabric's Kit (Fabric is not served by any registry): a plug-in that Fabric.with
 * starts.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
