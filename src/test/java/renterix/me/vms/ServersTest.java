/*
 * Checks that shares added by hand are browsed through the FTP and SMB helpers, against real
 * servers started on the loopback address. Before each test, an Apache FTP server is started over
 * a temporary folder holding one folder and three files, and it is stopped after the test. The SMB
 * test writes its own smb.conf, registers a samba password, runs smbd on a free port and stops it
 * in a finally block. Each test builds a Server for the share, lists it, checks names, order,
 * paths and sizes, then expects a wrong password to be refused.
 */
package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.selvevel.lib.ftp.FtpClientHelper;

import jcifs.smb.SmbAuthException;

import renterix.me.model.Server;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.model.ServerFile;
import renterix.me.vms.lib.util.ServerFilesHelper;

/**
 * The server jobs: browsing a share that was added by hand (an FTP server and Debian's samba,
 * speaking the old protocol that jcifs 1.3 knows, started here).
 */
@RunWith(RobolectricTestRunner.class)
// The share helpers need only a context.
@Config(application = Application.class)
public class ServersTest {
	/**
	 * Each test gets a new directory that is removed afterwards, so share contents and smbd state
	 * never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FtpServer ftpServer;
	private int ftpPort;

	@Before
	public void startFtpServer() throws Exception {
		File home = folder.newFolder("share");
		// As text, "10 Second.mp4" sorts before "2 First.mkv", so the expected order proves a
		// number-aware sort. notes.txt is absent from the expected list, so the listing must leave
		// it out.
		new File(home, "Shows").mkdir();
		Files.write(new File(home, "10 Second.mp4").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(home, "2 First.mkv").toPath(), new byte[] { 1 });
		Files.write(new File(home, "notes.txt").toPath(), new byte[] { 1 });

		ftpServer = startFtp(home);
		ftpPort = ftpPort(ftpServer);
	}

	@After
	public void stopFtpServer() {
		ftpServer.stop();
	}

	private Server ftpShare(String password) {
		Server server = new Server();
		server.setIp("127.0.0.1");
		server.setPort(ftpPort);
		server.setUserName("tom");
		server.setPassword(password);
		server.setType("ftp");
		server.setPath("/");
		return server;
	}

	@Test
	public void ftpShareIsBrowsedFoldersFirstVideosInNumberOrder() throws Exception {
		FtpClientHelper helper = FtpClientHelper.getInstance();
		Server server = ftpShare("secret");
		FTPClient client = helper.connect(server);
		List<ServerFile> files = ServerFilesHelper.listFtpFiles(helper, client, server, "/",
				helper.getCurrentDirectory(client), 0, 0, "phone");
		helper.disconnect(client);

		List<String> names = new ArrayList<String>();
		for (ServerFile file : files) {
			// A trailing slash marks directories, so one list comparison checks both the name and
			// the kind of each entry.
			names.add(file.getName() + (file.isDirectory() ? "/" : ""));
		}
		assertEquals(Arrays.asList("Shows/", "2 First.mkv", "10 Second.mp4"), names);
		assertEquals("/10 Second.mp4", files.get(2).getPath());
		// The file was written with three bytes, so its total is 3.
		assertEquals(3L, files.get(2).getTotal());
	}

	@Test
	public void wrongFtpPasswordIsRefusedAsALoginError() throws Exception {
		try {
			// Only an accepted login reaches fail; a refused one must surface as StorageException.
			FtpClientHelper.getInstance().connect(ftpShare("wrong"));
			fail("login accepted");
		} catch (StorageException e) {
			// ServerAddController.onError2 shows this as the user name or password message.
		}
	}

	@Test
	public void smbShareIsBrowsedAndAWrongPasswordRefused() throws Exception {
		File dir = folder.newFolder("smb");
		new File(dir, "share/Shows").mkdirs();
		Files.write(new File(dir, "share/movie.avi").toPath(), new byte[] { 1, 2 });
		int port = freePort();
		Process smbd = startSmbd(dir, port);
		try {
			Server server = new Server();
			server.setIp("127.0.0.1");
			server.setPort(port);
			server.setUserName("root");
			server.setPassword("secret");
			server.setType("smb");
			List<ServerFile> files = ServerFilesHelper.listSmbFiles(server, "media", 0, 0, "phone");
			assertEquals("Shows", files.get(0).getName());
			// The path starts with the share name and ends with a slash because the entry is a
			// folder.
			assertEquals("/media/Shows/", files.get(0).getPath());
			assertEquals("movie.avi", files.get(1).getName());
			assertEquals(2, files.size());

			server.setPassword("wrong");
			try {
				ServerFilesHelper.listSmbFiles(server, "media", 0, 0, "phone");
				fail("login accepted");
			} catch (SmbAuthException e) {
				// ServerAddController.onError2 shows this as the user name or password message.
			}
		} finally {
			stopSmbd(smbd);
		}
	}

	/** An FTP server on this machine for user tom / secret, serving the folder. */
	static FtpServer startFtp(File home) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; ftpPort reads the real one after start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tom");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		// Up to five logins in all, and five from one address.
		user.setAuthorities(Arrays.<Authority> asList(new ConcurrentLoginPermission(5, 5)));
		// The user must be saved before createServer, or the login is refused.
		factory.getUserManager().save(user);
		FtpServer ftp = factory.createServer();
		ftp.start();
		return ftp;
	}

	static int ftpPort(FtpServer ftp) {
		// The listener lookup is on DefaultFtpServer, not on the FtpServer interface, hence the
		// cast.
		return ((DefaultFtpServer) ftp).getListener("default").getPort();
	}

	static int freePort() throws java.io.IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Starts Debian's smbd on the port, sharing dir/share as [media] to root (password "secret"). */
	static Process startSmbd(File dir, int port) throws Exception {
		File share = new File(dir, "share");
		String d = dir.getPath();
		File conf = new File(dir, "smb.conf");
		// NT1 and NTLM auth let the old protocol log in. Every state directory is kept inside dir,
		// and smbd listens only on loopback.
		Files.write(conf.toPath(), ("[global]\nserver min protocol = NT1\nntlm auth = yes\nsmb ports = " + port
				+ "\ndisable netbios = yes\ninterfaces = lo\nbind interfaces only = yes\nload printers = no\n"
				+ "private dir = " + d + "\nlock directory = " + d + "\nstate directory = " + d
				+ "\ncache directory = " + d + "\npid directory = " + d + "\nncalrpc dir = " + d + "/rpc\n"
				+ "passdb backend = tdbsam:" + d + "/passdb.tdb\nlog file = " + d + "/log\n"
				+ "[media]\npath = " + share.getPath() + "\nread only = yes\n").getBytes(StandardCharsets.UTF_8));
		// -a adds root and -s reads the password twice from stdin. Closing stdin ends that input,
		// and exit code 0 is required.
		Process passwd = new ProcessBuilder("smbpasswd", "-c", conf.getPath(), "-a", "-s", "root").start();
		passwd.getOutputStream().write("secret\nsecret\n".getBytes(StandardCharsets.UTF_8));
		passwd.getOutputStream().close();
		assertEquals(0, passwd.waitFor());
		// In a session of its own: smbd signals its whole process group when it stops.
		Process smbd = new ProcessBuilder("setsid", "/usr/sbin/smbd", "-F", "--no-process-group", "-s", conf.getPath())
				.redirectErrorStream(true).redirectOutput(new File(dir, "out")).start();
		// Polls up to 100 times at 100 ms, about ten seconds, until the port accepts. If it never
		// does, smbd is returned anyway and the listing fails later.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				break;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		return smbd;
	}

	static void stopSmbd(Process smbd) throws InterruptedException {
		// smbd runs as a child of setsid and forks its own workers, so descendants are stopped
		// first; waitFor then blocks until the process has exited.
		smbd.descendants().forEach(ProcessHandle::destroy);
		smbd.destroy();
		smbd.waitFor();
	}
}
