/*
 * A single no-argument callback for code to run afterward.
 */
package utils;

public interface ICallbackListener {
	public void doAfter();
}
