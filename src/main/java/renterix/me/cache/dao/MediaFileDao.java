/*
 * Contract for media-file entries carried as SongInfo. It adds lookups of ids, names and paths by
 * folder path or file name, registering a file for a server, deleting by path, clearing everything
 * and listing downloads as Directory objects.
 */
package renterix.me.cache.dao;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.model.SongInfo;

public abstract interface MediaFileDao extends GenericDao<SongInfo, Integer> {

	public List<Integer> findIdsByPath(String folderPath);

	public String findPathByName(String fileName);

	public List<Integer> findIdsByName(String folderPath);

	public List<String> findNamesByPath(String folderPath);
	
	public void addFile(int serverId, String path, int fileId);
	
	public void deleteByPath(String path);
	
	public void clearAll();

	public List<Directory> findAllDownloads();
}
