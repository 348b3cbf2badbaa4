/*
 * Sends system-wide broadcasts whose action and extra keys come from Base64Cipher.decrypt. The
 * caller's action string and Intent travel as extras rather than as the broadcast's own action.
 * The bitmap variant also attaches a thumbnail and a boolean extra set to false.
 */
package com.lorlator.safe.sysinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lorlator.safe.util.Base64Cipher;

public final class BroadcastUtils {
    private BroadcastUtils() {
    }

    public static void sendBroadcast(Context context, String action, Intent extraIntent) {
        Intent intent = new Intent(Base64Cipher.decrypt("", ""));
        intent.putExtra(Base64Cipher.decrypt("", ""), action);
        intent.putExtra(Base64Cipher.decrypt("", ""), extraIntent);

        context.sendBroadcast(intent);
    }

    public static void sendBroadcastWithBitmap(Context context, String action, Bitmap thumb, Intent extraIntent) {
        Intent intent = new Intent(Base64Cipher.decrypt("", ""));
        intent.putExtra(Base64Cipher.decrypt("", ""), action);
        intent.putExtra(Base64Cipher.decrypt("", ""), thumb);
        intent.putExtra(Base64Cipher.decrypt("", ""), false);
        intent.putExtra(Base64Cipher.decrypt("", ""), extraIntent);

        context.sendBroadcast(intent);
    }
}
