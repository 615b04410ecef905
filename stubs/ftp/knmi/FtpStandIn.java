// Stand-in for the weather service's FTP server, on MockFtpServer: it serves one forecast document
// as /pub_weerberichten/middellange_termijn_verwachting.xml to the user anonymous, on a free port
// that the app reaches through localhost.
package knmi;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class FtpStandIn {
	/** The sample forecast beside this file. */
	public static final String SAMPLE = "stubs/ftp/middellange_termijn_verwachting.xml";

	private final FakeFtpServer server = new FakeFtpServer();
	private final FileEntry forecast = new FileEntry("/pub_weerberichten/middellange_termijn_verwachting.xml");

	public FtpStandIn(String document) {
		UserAccount anonymous = new UserAccount("anonymous", null, "/");
		anonymous.setPasswordRequiredForLogin(false);
		server.addUserAccount(anonymous);
		UnixFakeFileSystem files = new UnixFakeFileSystem();
		files.add(forecast);
		server.setFileSystem(files);
		server.setServerControlPort(0);
		serve(document);
		server.start();
	}

	public void serve(String document) {
		forecast.setContents(document);
	}

	public int port() {
		return server.getServerControlPort();
	}

	public void stop() {
		server.stop();
	}
}
