/*
 * Builds sorted ServerFile listings for one directory on an FTP, SMB or NFS server. Each lister
 * walks the server's entries, turns folders into ServerFile objects of type 5 and playable files
 * into type 0, and adds ISO images only when fileType is "tv". Folders and files are gathered in
 * separate lists, each sorted with a FileNameComparator configured from the sort and descending
 * arguments. Folders are appended before files, so in every returned list all folders precede all
 * files, whatever the sort direction.
 */
package renterix.me.vms.lib.util;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jcifs.smb.SmbFile;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.selvevel.goland.FileBrowser;
import org.selvevel.lib.ftp.FtpClientHelper;
import org.selvevel.lib.smb.SmbUrlHelper;

import renterix.me.model.Server;
import renterix.me.vms.lib.model.ServerFile;

public final class ServerFilesHelper {
	/**
	 * Created on the first getInstance call and returned again on later calls.
	 */
	private static ServerFilesHelper instance = null;

	public static ServerFilesHelper getInstance() {
		if (instance == null) {
			instance = new ServerFilesHelper();
		}
		return instance;
	}

	/**
	 * Lists the folders and playable files of an FTP directory, folders first.
	 */
	public static List<ServerFile> listFtpFiles(FtpClientHelper ftpClientHelper, FTPClient ftpClient, Server server, String code, String folder, int sort, int descending, String fileType) throws IOException {
	    List result = new ArrayList();
	    List directories = new ArrayList();
	    List files = new ArrayList();
	    List otherFiles = new ArrayList();
	    // The bundle supplies "dir", which is passed to changeDirectory, and "path", which is
	    // prepended to each entry name to form that entry's ServerFile path.
	    Bundle pathBundle = FtpClientHelper.createPathBundle(folder, code);
	    String dir = pathBundle.getString("dir");
	    String path = pathBundle.getString("path");
	    Logger.debug("ServerFilesHelpercurrentDir" + folder + "path" + path);
	    // A folder that cannot be entered is reported as FileNotFoundException, so callers see an
	    // error instead of an empty list.
	    if (!ftpClientHelper.changeDirectory(ftpClient, dir, server.getCode())) {
	      throw new FileNotFoundException();
	    }
	    for (FTPFile ftpFile : ftpClient.listFiles()) {
	      String name = ftpFile.getName();
	      // Any name starting with a dot is skipped, which already covers "." and "..", so hidden
	      // entries never appear in the listing.
	      if ((!name.startsWith(".")) && (!name.equals(".")) && (!name.equals("..")))
	      {
	        if (ftpFile.isDirectory())
	        {
	          Logger.debug("ServerFilesHelperftp" + path + ftpFile.getName() + "size" + ftpFile.getSize());
	          ServerFile directoryFile = new ServerFile();
	          directoryFile.setPath(path + ftpFile.getName());
	          directoryFile.setDirectory(true);
	          // The server timestamp is stored as epoch milliseconds, so sort key 2 can order
	          // entries by it.
	          directoryFile.setTimeInMillis(ftpFile.getTimestamp().getTimeInMillis());
	          // Folders keep the size the FTP listing reports, so sort key 1 orders folders by
	          // that value as well.
	          directoryFile.setTotal(ftpFile.getSize());
	          directoryFile.setName(ftpFile.getName());
	          directoryFile.setServer(server);
	          directoryFile.setType(5);
	          directories.add(directoryFile);
	        }
	        else if ((ftpFile.isFile()) && (FileUtils2.isVideoFile(ftpFile.getName())))
	        {
	          Logger.debug("ServerFilesHelperftp" + path + ftpFile.getName() + "size" + ftpFile.getSize());
	          ServerFile videoFile = new ServerFile();
	          videoFile.setPath(path + ftpFile.getName());
	          videoFile.setDirectory(false);
	          videoFile.setTimeInMillis(ftpFile.getTimestamp().getTimeInMillis());
	          videoFile.setTotal(ftpFile.getSize());
	          videoFile.setType(0);
	          videoFile.setName(ftpFile.getName());
	          videoFile.setServer(server);
	          files.add(videoFile);
	        }
	        else if ((ftpFile.isFile()) && (FileUtils2.isIsoFile(ftpFile.getName())) && (fileType.equals("tv")))
	        {
	          ServerFile isoFile = new ServerFile();
	          isoFile.setPath(path + ftpFile.getName());
	          isoFile.setDirectory(false);
	          isoFile.setTimeInMillis(ftpFile.getTimestamp().getTimeInMillis());
	          isoFile.setTotal(ftpFile.getSize());
	          isoFile.setType(0);
	          isoFile.setName(ftpFile.getName());
	          isoFile.setServer(server);
	          files.add(isoFile);
	        }
	      }
	    }
	    // A single comparator serves both lists; its setters run before any sort because compare
	    // reads the fields on each call.
	    FileNameComparator comparator = new FileNameComparator();
	    comparator.setDescending(descending);
	    comparator.setSortKey(sort);
	    // Folders are sorted and appended first, so they lead the result, and the files that
	    // follow are sorted only among themselves.
	    if (directories.size() != 0) {
	      Collections.sort(directories, comparator);
	      result.addAll(directories);
	    }
	    if (files.size() != 0) {
	      Collections.sort(files, comparator);
	      result.addAll(files);
	    }
	    if (otherFiles.size() != 0) {
	      Collections.sort(files, comparator);
	      result.addAll(otherFiles);
	    }
	    return result;
	}

	/**
	 * Lists the folders and playable files of an SMB share directory, folders first.
	 */
	public static List<ServerFile> listSmbFiles(Server server, String code, int sort,
			int descending, String fileType) throws IOException {

		SmbUrlHelper.getInstance();
	    List result = new ArrayList();
	    List directories = new ArrayList();
	    List files = new ArrayList();
	    List otherFiles = new ArrayList();
	    String path = SmbUrlHelper.normalizePath(code);
	    // The host URL is built from the credentials, domain, IP and port; folders below keep the
	    // share-relative path plus name, while files get hostUrl + path + name as their path.
	    String hostUrl = SmbUrlHelper.buildUrl(server.getUserName(), server.getPassword(),
	            server.getDomain(), server.getIp(), server.getPort());
	    Logger.debug("ServerFilesHelpergetSmbServerFile  host  " + server.getIp() + "  path  " + path);
	    SmbFile directory = new SmbFile(hostUrl + path);
	    directory.exists();
	    // jcifs reports a missing or unreachable directory by throwing SmbException, an
	    // IOException, which propagates to the caller.
	    for (SmbFile smbFile : directory.listFiles()) {
	      String name = smbFile.getName();
	      // Skips dot-prefixed names and entries ending in "$/", the form jcifs gives hidden
	      // administrative shares such as "C$/".
	      if ((!name.startsWith(".")) && (!name.endsWith("$/"))) {
	        if (smbFile.isDirectory()) {
	          ServerFile directoryFile = new ServerFile();
	          directoryFile.setPath(path + name);
	          // jcifs ends folder names with a slash; the display name drops it, e.g. "Movies/"
	          // becomes "Movies", while the stored path keeps it.
	          directoryFile.setName(name.substring(0, name.lastIndexOf("/")));
	          directoryFile.setDirectory(true);
	          // SMB modification times are already in milliseconds, so no conversion is needed for
	          // sort key 2.
	          directoryFile.setTimeInMillis(smbFile.getLastModified());
	          directoryFile.setTotal(smbFile.length());
	          directoryFile.setServer(server);
	          directoryFile.setType(5);
	          directories.add(directoryFile);
	        } else if ((smbFile.isFile()) && (FileUtils2.isVideoFile(name))) {
	          ServerFile videoFile = new ServerFile();
	          String filePath = hostUrl + path + name;
	          videoFile.setPath(filePath);
	          videoFile.setDirectory(false);
	          videoFile.setTotal(smbFile.length());
	          videoFile.setName(name);
	          videoFile.setType(0);
	          videoFile.setTimeInMillis(smbFile.getLastModified());
	          videoFile.setServer(server);
	          files.add(videoFile);
	          Logger.debug("ServerFilesHelpergetSmbServerFile" + " smb length " + smbFile.length() + "path" + path + name);
	        } else if ((smbFile.isFile()) && (FileUtils2.isIsoFile(name)) && (fileType.equals("tv"))) {
	          ServerFile isoFile = new ServerFile();
	          String filePath = hostUrl + path + name;
	          isoFile.setPath(filePath);
	          isoFile.setDirectory(false);
	          isoFile.setTotal(smbFile.length());
	          isoFile.setName(name);
	          isoFile.setType(0);
	          isoFile.setTimeInMillis(smbFile.getLastModified());
	          isoFile.setServer(server);
	          files.add(isoFile);
	          Logger.debug("ServerFilesHelpergetSmbServerFile" + " smb length " + smbFile.length() + "path" + path + name);
	          Logger.debug("ServerFilesHelpergetSmbServerFile" + " smb toString " + smbFile.getUncPath());
	        }
	      }
	    }
	    FileNameComparator comparator = new FileNameComparator();
	    comparator.setDescending(descending);
	    comparator.setSortKey(sort);
	    if (directories.size() != 0) {
	      Collections.sort(directories, comparator);
	      result.addAll(directories);
	    }
	    if (files.size() != 0) {
	      Collections.sort(files, comparator);
	      result.addAll(files);
	    }
	    if (otherFiles.size() != 0) {
	      Collections.sort(files, comparator);
	      result.addAll(otherFiles);
	    }
	    return result;
	}

	/**
	 * Lists the folders and playable files of an NFS directory, folders first.
	 */
	public static List<ServerFile> listNfsFiles(Server server, String code, int sort,
			int descending, String fileType) {

		Logger.debug("ServerFilesHelpergetNfsFiles  path  " + code);

		List result = new ArrayList();
		List directories = new ArrayList();
		List files = new ArrayList();
		List otherFiles = new ArrayList();
		List<FileBrowser.FileItem> items = new ArrayList<>();
		// getDirectory fills items, and the browser is released before the loop starts, so the
		// loop reads only the entries held in items.
		FileBrowser fileBrowser = new FileBrowser("nfs://");
	    fileBrowser.getDirectory(code, items);
	    fileBrowser.release();
	    int i = 0;
	    while (i < items.size()) {
	      FileBrowser.FileItem item = items.get(i);
	      String itemPath = item.name;
	      Logger.debug("ServerFilesHelpergetNfsFiles" + " nfs path" + itemPath);
	      Logger.debug("ServerFilesHelpergetNfsFiles" + " nfs fileName" + itemPath);
	      String fileName = itemPath.replace(code, "");
	      // directory entries end with a slash
	      if (item.type == 1) {
	        fileName = fileName.substring(0, fileName.lastIndexOf("/"));
	      }
	      Logger.debug("ServerFilesHelpergetNfsFiles" + " nfs fileName" + fileName);
	      if ((item.type == 0) && (FileUtils2.isIsoFile(itemPath)) && (fileType.equals("tv"))) {
	        ServerFile isoFile = new ServerFile();
	        // NFS entries get no total or time here, so sort keys 1 and 2 compare whatever values
	        // a new ServerFile holds.
	        isoFile.setPath(itemPath);
	        isoFile.setDirectory(false);
	        isoFile.setName(fileName);
	        isoFile.setType(0);
	        isoFile.setServer(server);
	        files.add(isoFile);
	      } else if ((item.type == 0) && (FileUtils2.isVideoFile(itemPath))) {
	        ServerFile videoFile = new ServerFile();
	        videoFile.setPath(itemPath);
	        videoFile.setDirectory(false);
	        videoFile.setName(fileName);
	        videoFile.setType(0);
	        videoFile.setServer(server);
	        files.add(videoFile);
	      } else if (item.type == 1) {
	        ServerFile directoryFile = new ServerFile();
	        directoryFile.setPath(itemPath);
	        directoryFile.setName(fileName);
	        directoryFile.setType(5);
	        directoryFile.setDirectory(true);
	        directoryFile.setServer(server);
	        directories.add(directoryFile);
	      }
	      i++;
	    }
	    FileNameComparator comparator = new FileNameComparator();
	    comparator.setDescending(descending);
	    comparator.setSortKey(sort);
	    if (directories.size() != 0) {
	      Collections.sort(directories, comparator);
	      result.addAll(directories);
	    }
	    if (files.size() != 0) {
	      Collections.sort(files, comparator);
	      result.addAll(files);
	    }
	    if (otherFiles.size() != 0) {
	      Collections.sort(files, comparator);
	      result.addAll(otherFiles);
	    }
	    return result;
	}
}
