/*
 * Stores servers through the ShowDao from DaoFactory.getSongDao and reads them back from the app
 * database. One test closes the helper between write and read, so the row must come from the
 * stored database. The other lists servers by type, updates a backup time and deletes a server.
 * backupServer builds the full record both tests use.
 */
package renterix.me.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.cache.DatabaseHelper;
import renterix.me.dao.ShowDao;
import renterix.me.model.Server;

@RunWith(RobolectricTestRunner.class)
// VMSApp is not in the build yet: the database needs only a context.
@Config(application = Application.class)
public class ServerStoreTest {

	private static Server backupServer(String ip) {
		// A record with every field filled in; the ip differs per test, so the two tests create
		// distinct servers.
		Server server = new Server(null, "Living room", null, null, ip, 32080, "moviebar", "Backup",
				"/backup/phone", null, 0, "uuid-1", "2.1", "http", "32081", "32082", "token");
		// 1234 is read back unchanged in the first test; the second overwrites it with 99.
		server.setLastBackupTime(1234L);
		return server;
	}

	@Test
	public void savedServerIsReadBackAfterTheDatabaseIsReopened() {
		Application app = RuntimeEnvironment.getApplication();
		ShowDao servers = DaoFactory.getSongDao(app);
		// create returns the stored server, whose sid is used for the reads below.
		Server saved = (Server) servers.create(backupServer("192.168.1.20"));
		// Closing the helper makes the next query open the database again.
		DatabaseHelper.getInstance(app).close();

		Server read = (Server) servers.queryById(saved.getSid());
		assertEquals(saved, read);
		assertEquals("Living room", read.getName());
		assertEquals("uuid-1", read.getUuid());
		assertEquals("/backup/phone", read.getBackupPath());
		assertEquals(1234L, read.getLastBackupTime());
		// The port comes back as an Integer.
		assertEquals(Integer.valueOf(32080), read.getPort());
	}

	@Test
	public void serversAreListedByTypeAndKeepTheirBackupTimeAndGoWhenDeleted() {
		Application app = RuntimeEnvironment.getApplication();
		ShowDao servers = DaoFactory.getSongDao(app);
		Server backup = (Server) servers.create(backupServer("192.168.1.21"));
		Server share = new Server();
		share.setIp("NAS");
		// The share server has port -1 and type "smb", so it must not be listed with the backup
		// servers.
		share.setPort(-1);
		share.setType("smb");
		servers.create(share);

		// updateTime writes by sid; the list below must show 99, not the 1234 set in backupServer.
		servers.updateTime(backup.getSid(), 99L);
		List<Server> backups = servers.findByShow("Backup");
		assertTrue(backups.contains(backup));
		assertFalse(backups.contains(share));
		// The listed copy is found by equality, then its backup time is read.
		assertEquals(99L, backups.get(backups.indexOf(backup)).getLastBackupTime());

		// The count before delete is taken from the same table, so the check holds whatever other
		// rows exist.
		int before = servers.queryAll().size();
		servers.delete(backup);
		assertNull(servers.queryById(backup.getSid()));
		assertEquals(before - 1, servers.queryAll().size());
	}
}
