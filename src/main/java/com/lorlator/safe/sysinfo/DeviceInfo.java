/*
 * Static helpers that read device state: the external storage and Downloads paths, a
 * Settings.System value, the screen-size class and a user-agent string. Storage paths are returned
 * only when the external storage state equals a string from Base64Cipher.decrypt; otherwise the
 * result is null. The user agent comes from a format string loaded through a resource id found
 * reflectively, which is then filled with the Android release, locale, optionally the model, and
 * the build ID.
 */
package com.lorlator.safe.sysinfo;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorlator.safe.util.Base64Cipher;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

public final class DeviceInfo {
    private static long cachedSize = -1;
    private static int cachedResId = -1;

    private DeviceInfo() {

    }

    public static String getExternalStoragePath() {
        String path = null;

        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Base64Cipher.decrypt("", ""));
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().getPath();
        }

        return path;
    }

    public static String getSettingString(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Base64Cipher.decrypt("", ""));
    }

    public static String getDownloadsPath() {
        String path = null;

        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Base64Cipher.decrypt("", ""));
        if (sdCardExist) {
            File externalDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            path = externalDirectory.getPath();
        }

        return path;
    }

    public static boolean isLargeScreen(Context context) {
        // Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits. The size constants rise
        // from small to xlarge, so the check is true for both large and xlarge screens.
        final int screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getUserAgent(Context context) {
        String webUserAgent = null;
        // The resource id is read from a static field of a class loaded by name. Any failure along
        // the way (class, field, cast or resource) is swallowed and leaves webUserAgent null.
        try {
            @SuppressWarnings("rawtypes")
            Class resClass = Class.forName(Base64Cipher.decrypt("", ""));
            Field resIdField = resClass.getDeclaredField(Base64Cipher.decrypt("", ""));
            Integer resId = (Integer) resIdField.get(null);
            webUserAgent = context.getApplicationContext().getString(resId);
        } catch (Throwable ignored) {
        }

        // With no template the result is an empty string, never null.
        if (TextUtils.isEmpty(webUserAgent)) {
            webUserAgent = "";
        } else {
            Locale locale = Locale.getDefault();
            final StringBuffer buffer = new StringBuffer();
            final String version = Build.VERSION.RELEASE;
            if (version.length() > 0) {
                buffer.append(version);
            } else {
                buffer.append(Base64Cipher.decrypt("", ""));
            }

            buffer.append(Base64Cipher.decrypt("", ""));

            // Language and country come from the default Locale and are lowercased before
            // appending.
            final String language = locale.getLanguage();
            if (language != null) {
                buffer.append(language.toLowerCase());
                final String country = locale.getCountry();
                if (country != null) {
                    buffer.append(Base64Cipher.decrypt("", ""));
                    buffer.append(country.toLowerCase());
                }
            } else {
                buffer.append(Base64Cipher.decrypt("", ""));
            }

            // The model is appended only when the build codename equals a string from
            // Base64Cipher.decrypt.
            if (Base64Cipher.decrypt("", "").equals(Build.VERSION.CODENAME)) {
                final String model = Build.MODEL;
                if (model.length() > 0) {
                    buffer.append(Base64Cipher.decrypt("", ""));
                    buffer.append(model);
                }
            }

            final String id = Build.ID;
            if (id.length() > 0) {
                buffer.append(Base64Cipher.decrypt("", ""));
                buffer.append(id);
            }
            // buffer is the first format argument and a decrypted string the second. A template
            // whose specifiers don't fit these makes String.format throw IllegalFormatException,
            // which is not caught here.
            webUserAgent = String.format(
                    webUserAgent,
                    buffer,
                    Base64Cipher.decrypt("", ""));
        }

        return webUserAgent;
    }
}
