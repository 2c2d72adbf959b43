/*
 * Accepts names that, once lowercased, contain "ext", "sd", "card", "udisk" or "usb", except a
 * name of exactly "sdcard". For example, "extSdCard" and "usb0" pass, while "SDCARD" and
 * "emulated" do not.
 */
package renterix.me.vms.lib.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class MountPointFilter implements FilenameFilter {

    @Override
    public final boolean accept(final File dir, final String name) {
        String fileName = name.toLowerCase(Locale.getDefault());
        if((fileName.contains("ext") || fileName.contains("sd") || fileName.contains("card")
                || fileName.contains("udisk") || fileName.contains("usb") )
                && ( fileName.equals("sdcard") == false) )
            return true;
        return false;
    }
}
