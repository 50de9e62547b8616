/*
 * Stand-in for the phone the game was made for: the desktop start. It reads back the progress of
 * earlier runs and opens the game in an 800x480 window.
 */
package desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.me.projectX.ProjectX;

import java.io.IOException;

public class Main {
	public static void main(String[] args) throws IOException {
		DesktopRequestHandler.loadProgress();

		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 800;
		config.height = 480;
		new LwjglApplication(new ProjectX(new DesktopRequestHandler()), config);

		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Gdx.input = ShakeInput.wrap(Gdx.input);
			}
		});
	}
}
