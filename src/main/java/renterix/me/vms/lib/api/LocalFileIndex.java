/*
 * Does not extend BaseService, so no server is bound before its calls.
 */
package renterix.me.vms.lib.api;

import java.io.File;
import java.util.List;

public interface LocalFileIndex {
	String resolvePath(String path);
	
	List<String> listNames(int mode);

	File[] listFiles(File dir);
}
