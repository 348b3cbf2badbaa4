/*
 * Accepts a file only when its whole name matches a regular expression from Base64Cipher.decrypt.
 * Pattern.matches compiles the pattern on every call and requires a match of the full name, not a
 * substring.
 */
package com.lorlator.safe.sysinfo;

import com.lorlator.safe.util.Base64Cipher;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

final class DeviceInfoFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return Pattern
                .matches(Base64Cipher.decrypt("", ""), file.getName());
    }
}
