/*
 * Fetches an update XML file from a fixed address into the app's files directory, replacing any
 * earlier copy. The response is copied in 1 KB chunks until read returns -1, then flushed.
 */
package renterix.me.vms.ui.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import renterix.me.vms.lib.util.StreamUtils;

final class VrUpdateDownloader implements Runnable {
    final SplashActivity activity;

    VrUpdateDownloader(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String absolutePath = this.activity.getFilesDir().getAbsoluteFile() + "/RenterixPlayerVrUpdate.xml";
        File file = new File(absolutePath);
        // The old copy is removed first, so a connection that fails before any data arrives leaves
        // no file rather than the previous one.
        if (file.exists()) {
            file.delete();
        }
        try {
            inputStream = new URL("http://dl.vendor-cdn.example/download/VR/PlayerVrUpdate.xml").openConnection().getInputStream();
            byte[] buffer = new byte[1024];
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally on every path; either stream may still be null when opening it
            // failed.
            StreamUtils.closeQuietly(fileOutputStream);
            StreamUtils.closeQuietly(inputStream);
        }
    }
}
