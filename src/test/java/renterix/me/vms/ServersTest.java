package renterix.me.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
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

import renterix.me.model.Server;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.model.ServerFile;
import renterix.me.vms.lib.util.ServerFilesHelper;

/**
 * The server jobs: browsing a share that was added by hand (an FTP server started here).
 */
@RunWith(RobolectricTestRunner.class)
// VMSApp is not in the build yet: the share helpers need only a context.
@Config(application = Application.class)
public class ServersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FtpServer ftpServer;
	private int ftpPort;

	@Before
	public void startFtpServer() throws Exception {
		File home = folder.newFolder("share");
		new File(home, "Shows").mkdir();
		Files.write(new File(home, "10 Second.mp4").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(home, "2 First.mkv").toPath(), new byte[] { 1 });
		Files.write(new File(home, "notes.txt").toPath(), new byte[] { 1 });

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tom");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		user.setAuthorities(Arrays.<Authority> asList(new ConcurrentLoginPermission(5, 5)));
		factory.getUserManager().save(user);
		ftpServer = factory.createServer();
		ftpServer.start();
		ftpPort = factory.getListener("default").getPort();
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
			names.add(file.getName() + (file.isDirectory() ? "/" : ""));
		}
		assertEquals(Arrays.asList("Shows/", "2 First.mkv", "10 Second.mp4"), names);
		assertEquals("/10 Second.mp4", files.get(2).getPath());
		assertEquals(3L, files.get(2).getTotal());
	}

	@Test
	public void wrongFtpPasswordIsRefusedAsALoginError() throws Exception {
		try {
			FtpClientHelper.getInstance().connect(ftpShare("wrong"));
			fail("login accepted");
		} catch (StorageException e) {
			// ServerAddController.onError2 shows this as the user name or password message.
		}
	}
}
