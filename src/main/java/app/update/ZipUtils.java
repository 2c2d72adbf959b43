/*
 * Converts strings and byte arrays to and from zlib-deflated form using the java.util.zip Deflater
 * and Inflater, and null or empty input gives null rather than an empty array. The string helpers
 * encode or decode with a charset the caller chooses, around the byte methods. compress also
 * records the total compressed size in the shared static deflatedLength, which each call resets to
 * zero, so the field holds the figure from the most recent compress call only.
 */
package app.update;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZipUtils {
	/** 压缩数据后的总长度.*/
	public static int deflatedLength = 0;

    public static byte[] compressString(String data, String charset) throws IOException {
        if(android.text.TextUtils.isEmpty(data))
            return null;

        return compress(data.getBytes(charset));
    }

	public static byte[] compress(byte[] dataBytes) throws IOException {
		if (dataBytes == null || dataBytes.length <= 0) {
			return null;
		}
		Deflater compresser = new Deflater();
		compresser.setInput(dataBytes);
		compresser.finish();
		// The 8192-byte buffer is reused on each deflate round while deflatedLength sums the bytes
		// written across rounds. For example, 10000 compressed bytes could come out as 8192 then
		// 1808, leaving deflatedLength at 10000.
		byte[] output = new byte[8192];
		ByteArrayOutputStream outputStream = null;
		deflatedLength = 0;
		try {
			outputStream = new ByteArrayOutputStream();
			while (!compresser.finished()) {
				int compressedDataLength = compresser.deflate(output);
				deflatedLength += compressedDataLength;
				outputStream.write(output, 0, compressedDataLength);
			}
			compresser.end();
			return outputStream.toByteArray();
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

    public static String decompressToString(byte[] data, String charset) throws UnsupportedEncodingException, DataFormatException {
        byte[] dataBytes = decompress(data);
        return dataBytes != null ? new String(dataBytes, charset) : null;
    }

	public static byte[] decompress(byte[] dataBytes) throws DataFormatException {
		if (dataBytes == null || dataBytes.length == 0) {
			return null;
		}
		Inflater decompresser = new Inflater();
		decompresser.setInput(dataBytes, 0, dataBytes.length);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Stops at the end of the stream, or when no more output can be produced from the input.
		while (!decompresser.finished()) {
			int readBytesLength = decompresser.inflate(buffer);
			// Without this exit, truncated input or input that needs a preset dictionary would
			// loop forever because inflate keeps returning 0. The output gathered so far is
			// returned instead.
			if (readBytesLength == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
				break;
			}
			output.write(buffer, 0, readBytesLength);
		}
		decompresser.end();
		return output.toByteArray();
	}

}
