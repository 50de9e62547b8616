/*
 * Stand-in for the phone's accelerometer, which the desktop lacks. While S is held, each reading
 * of X jumps between 15 and -15, a change that Screen4 and Screen6 count as a shake at every
 * sample; otherwise all axes read 0. Every other call goes to the desktop's own input.
 */
package desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class ShakeInput implements InvocationHandler {
	private final Input input;
	private float x = 15;

	private ShakeInput(Input input) {
		this.input = input;
	}

	static Input wrap(Input input) {
		return (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class },
				new ShakeInput(input));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (name.startsWith("getAccelerometer")) {
			if (!name.endsWith("X") || !input.isKeyPressed(Keys.S))
				return 0f;
			x = -x;
			return x;
		}
		try {
			return method.invoke(input, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
