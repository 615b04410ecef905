/*
 * Runs main once in Robolectric against a local FTP server that serves the file named by the
 * system property forecast, or the sample by default. It prints the forecast line, the panel
 * background and any alert dialogs. When the level property is set, it picks the menu item whose
 * id has that name and prints the screen again.
 */
package eu.selsalor.kortebroek;

import java.nio.file.Files;
import java.nio.file.Paths;

import knmi.FtpStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric against the FTP stand-in and prints its screen:
 * mvn -q test -Dtest=Start [-Dforecast=PATH] [-Dlevel=koukleum|normaal|bikkel]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		FtpStandIn server = new FtpStandIn(Files.readString(Paths.get(
				System.getProperty("forecast", FtpStandIn.SAMPLE))));
		main activity = Screen.open(server.port());
		print(activity);
		String level = System.getProperty("level");
		if (level != null) {
			System.out.println("-- level " + level);
			// getIdentifier looks the id up by its resource name, so the level must be an item id
			// name such as koukleum, normaal or bikkel.
			Screen.choose(activity, activity.getResources().getIdentifier(level, "id", activity.getPackageName()));
			print(activity);
		}
		server.stop();
	}

	private static void print(main activity) {
		System.out.println("forecast line: " + Screen.line(activity));
		System.out.println("panel: " + Screen.background(activity));
		for (String dialog : Screen.dialogs()) {
			System.out.println("dialog: " + dialog);
		}
	}
}
