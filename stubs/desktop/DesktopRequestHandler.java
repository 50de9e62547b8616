/*
 * Stand-in for the phone's platform requests. The desktop has no Facebook page, market or ads, so
 * it prints what the phone would open or show; progress is kept in a file in the user's home, one
 * completed level a line; asked to quit, it ends the app.
 */
package desktop;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import utils.IActivityRequestHandler;
import utils.LevelManager;

public class DesktopRequestHandler implements IActivityRequestHandler {
	static final File PROGRESS = new File(System.getProperty("user.home"), ".projectX-progress");

	@Override
	public void openFB() {
		System.out.println("The phone would open the game's Facebook page.");
	}

	@Override
	public void zombieMarket() {
		System.out.println("The phone would open the market.");
	}

	@Override
	public void showAds(boolean show) {
		System.out.println(show ? "The phone would show ads." : "The phone would hide ads.");
	}

	@Override
	public void confirm() {
		Gdx.app.exit();
	}

	@Override
	public void saveProgress() {
		StringBuilder levels = new StringBuilder();
		for (int i = 1; i <= LevelManager.count; i++) {
			if (LevelManager.getInstance().isCompleted(i))
				levels.append(i).append('\n');
		}
		try {
			Files.write(PROGRESS.toPath(), levels.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Gdx.app.error("DesktopRequestHandler", "Cannot save progress", e);
		}
	}

	/**
	 * Marks completed the levels that saveProgress wrote.
	 */
	static void loadProgress() throws IOException {
		if (!PROGRESS.exists())
			return;
		for (String line : Files.readAllLines(PROGRESS.toPath(), StandardCharsets.UTF_8))
			LevelManager.getInstance().setCompleted(Integer.parseInt(line.trim()));
	}
}
