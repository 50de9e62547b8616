/*
 * Operations the game code asks an implementing host to perform.
 */
package utils;

public interface IActivityRequestHandler {
	public void openFB();

	public void saveProgress();

	public void showAds(boolean show);

	public void confirm();

	public void zombieMarket();
}
