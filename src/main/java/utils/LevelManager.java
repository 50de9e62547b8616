/*
 * Single shared record of which of 30 levels are completed and which level is current, with levels
 * numbered from 1.
 */
package utils;

public class LevelManager {
	public static final int count = 30;
	private int current = 1;
	private boolean[] levels = new boolean[count];

	private LevelManager() {
	}

	public static LevelManager getInstance() {
		return LevelManagerHolder.instance;
	}

	public boolean isCompleted(int i) {
		if (i >= 1 && i <= count)
			return levels[i - 1];
		return false;
	}

	public void setCompleted(int level) {
		// Unlike isCompleted, a level outside 1 to count throws ArrayIndexOutOfBoundsException.
		this.levels[level - 1] = true;
	}

	public void setCurrentCompleted() {
		this.levels[current - 1] = true;
	}

	public void setCurrentLevel(int n) {
		this.current = n;
	}

	public int getCurrent() {
		return this.current;
	}

	private static class LevelManagerHolder {
		public static LevelManager instance = new LevelManager();
	}
}
