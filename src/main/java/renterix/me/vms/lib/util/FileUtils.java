/*
 * Helpers that copy bundled assets into the app's internal files directory. unzipAsset extracts a
 * zip asset, and copyCertificates places two certificate files under crt. copyStream does the
 * buffered copy that copyAsset uses.
 */
package renterix.me.vms.lib.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {

	/**
	 * 解压文档
	 * 
	 * @param activity
	 * @param assetName
	 *            文档
	 * @param outputDirectory
	 *            目标目录
	 */
	public static void unzipAsset(Activity activity, String assetName,
						   String outputDirectory) {
		// Any IOException is caught and ignored at the end, so a failure leaves the files already
		// extracted in place and the caller is not told.
		try {
			File outputFile = activity.getFilesDir();
			// outputDirectory is appended to the files path as text, so it needs its own leading
			// separator; for example, /web becomes the files directory followed by /web.
			File outputDir = new File(outputFile.getAbsoluteFile()
					+ outputDirectory);
			if (!outputDir.exists())
				outputDir.mkdirs();
			String outputDirectoryPath = outputDir.getAbsolutePath();

			InputStream is = activity.getAssets().open(assetName);
			ZipInputStream zis = new ZipInputStream(is);

			ZipEntry zipEntry = null;
			while ((zipEntry = zis.getNextEntry()) != null) {
				String zipEntryName = zipEntry.getName();

				if (zipEntry.isDirectory()) {
					// Directory entry names end in a slash, which is cut off before the directory
					// is created.
					zipEntryName = zipEntryName.substring(0,
							zipEntryName.length() - 1);
					File directory = new File(outputDirectoryPath
							+ File.separator + zipEntryName);
					directory.mkdirs();
				} else {
					// Entry names are joined onto the output path as they are, and any missing
					// parent directories are created before the file.
					File file = new File(outputDirectoryPath + File.separator
							+ zipEntryName);
					file.getParentFile().mkdirs();
					// createNewFile leaves an existing file alone, and the stream then overwrites
					// its contents.
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					byte buffer[] = new byte[4096];
					int count;
					// On a ZipInputStream, read returns -1 at the end of the current entry, so
					// each file receives only its own entry's bytes.
					while ((count = zis.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}
					fos.flush();
					fos.close();
				}
			}
			zis.close();
		} catch (IOException localIOException) {
		}
	}

	/**
	 * 复制证书
	 * 
	 * @param activity
	 */
	public static void copyCertificates(Activity activity) {
		File outputFile = activity.getFilesDir();
		File file = new File(outputFile.getAbsoluteFile() + "/crt/",
				"renterix_cn.crt");
		// Each certificate is copied only when it is missing or empty, so a non-empty file from an
		// earlier run is kept.
		if (!file.exists() || file.length() == 0)
			copyAsset(activity, outputFile, "renterix_cn.crt");
		file = new File(outputFile.getAbsoluteFile() + "/crt/", "renterix.crt");
		if (!file.exists() || file.length() == 0)
			copyAsset(activity, outputFile, "renterix.crt");
	}

	private static void copyAsset(Activity activity, File destination,
			String src) {
		try {
			// A child path of /crt/ resolves to the crt directory inside the destination.
			File crtDir = new File(destination, "/crt/");
			crtDir.mkdirs();
			InputStream is = activity.getAssets().open(src);
			FileOutputStream fos = new FileOutputStream(new File(
					crtDir.getAbsoluteFile(), src));
			copyStream(is, fos);
			is.close();
			fos.close();
		} catch (IOException e) {
			// Failures are printed and swallowed, so the certificate may then be missing or only
			// partly written.
			e.printStackTrace();
		}
	}

	public static void copyStream(InputStream in, OutputStream out)
			throws IOException {
		int read;
		// Copies in 4096-byte chunks until the end of the stream. Neither stream is closed here,
		// so the caller must close both.
		byte[] buffer = new byte[1024 * 4];
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
