package com.renvavel.evolution;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a 360 x 640 window. With no helpers, Main swaps in FakeHelper.
 */
public class DesktopLauncher {
	public static void main (String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Evolution");
		config.setWindowedMode(360, 640);
		new Lwjgl3Application(new Main(null, null), config);
	}
}
