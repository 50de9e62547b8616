/*
 * A combination keypad that slides in from the side and reports right or wrong entries through
 * callbacks. Each click on one of twelve invisible key areas adds that key's number to
 * playerAnswers. Once as many numbers have been entered as the combination holds, they are
 * compared in order. A match runs unlock(), which flashes green, disables the keys and calls
 * onUnlock. A mismatch flashes red and calls onWrong. The entry is cleared either way. show() and
 * hide() slide the group horizontally, and dispose() frees the atlas it loads.
 */
package ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

import utils.AdvancedImage;
import utils.ICallbackListener;
import utils.SoundManager;

/**
 * Класс для замка с кодом.
 *
 */
public class CombLock extends WidgetGroup implements Disposable {
	private ICallbackListener onUnlock;
	private ICallbackListener onWrong;
	private boolean isShowing = false;
	private int[] answers;
	/**
	 * Numbers entered since the last check; it never grows past answers.length because it is
	 * cleared at that size.
	 */
	private ArrayList<Integer> playerAnswers = new ArrayList<Integer>();

	private TextureAtlas atlas = new TextureAtlas("data/comblock.atlas");
	private Image greenSignal;
	private Image redSignal;
	private Image background;
	private Table buttons;

	/**
	 * 
	 * @param combination
	 *            набор ответов (коды кнопок)
	 */
	public CombLock(int[] combination) {
		this.answers = combination;

		greenSignal = new Image(atlas.findRegion("greensignal"));
		redSignal = new Image(atlas.findRegion("redsignal"));
		
		background = new Image(atlas.findRegion("background"));

		buttons = new Table();
		
		// Registers the keys that the listener and unlock() later pass to play().
		SoundManager.getInstance().addSound("select", "data/sound/buttot sound_0.mp3");
		SoundManager.getInstance().addSound("wrong", "data/sound/wrong_0.mp3");
		SoundManager.getInstance().addSound("right", "data/sound/right button_1.mp3");

		greenSignal.setPosition(247, 164);
		redSignal.setPosition(249, 107);

		AdvancedImage.setTransparent(greenSignal, true);
		AdvancedImage.setTransparent(redSignal, true);
		
		ClickListener buttonListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				SoundManager.getInstance().play("select");

				// Key names are always numeric strings set in the layout loop, so parsing them
				// gives the key's code.
				playerAnswers.add(Integer.valueOf(event.getListenerActor().getName()));

				if (playerAnswers.size() == answers.length) {
					int i = 0;
					// Stops at the first position that differs, so i < answers.length afterwards
					// means a wrong entry. For example, combination {1,0,5} with entry 1,0,6 stops
					// at i = 2.
					for (; i < answers.length; i++) {
						if (answers[i] != playerAnswers.get(i))
							break;
					}

					if (i < answers.length) {
						SoundManager.getInstance().play("wrong");
						redSignal.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(0.5f), Actions.fadeOut(0.2f)));
						if (onWrong != null)
						onWrong.doAfter();
					} else {
						unlock();
					}
					// Clearing after every full-length check means each new attempt starts from an
					// empty entry.
					playerAnswers.clear();
				}
			}
		};

		// Отрисовка объектов.
		addActor(background);
		addActor(greenSignal);
		addActor(redSignal);

		buttons.defaults().pad(8);
		// Builds four rows of three keys named 1 2 3 / 4 5 6 / 7 8 9 / 10 0 12. Index 10 is named
		// 0, so the combination must use 10 and 12 for the bottom corner keys.
		for (int i = 0; i < 12; i++) {
			Actor temp = new Actor();
			if (i != 10)
				temp.setName(String.valueOf(i + 1));
			else
				temp.setName(String.valueOf(0));
			temp.setSize(60, 40);
			temp.addListener(buttonListener);

			buttons.add(temp);

			if ((i+1) % 3 == 0 && (i+1) != 12)
				buttons.row();
		}
		buttons.pack();
		buttons.setPosition(12, 23);

		addActor(buttons);

		setSize(background.getWidth(), background.getHeight());
		// Origin X sets how much of the lock stays on screen. show() moves it left by width minus
		// 40, for example 260 for a 300-wide background.
		setOrigin(40, 0);
	}
	
	public void onUnlock(ICallbackListener listener) {
		onUnlock = listener;
	}
	
	public void onWrong(ICallbackListener listener){
		onWrong = listener;
	}
	
	/**
	 * Разблокировать замок
	 */
	public void unlock() {
		SoundManager.getInstance().play("right");
		greenSignal.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(0.5f), Actions.fadeOut(0.2f)));
		// Disables the whole key table, so no further entries are recorded after a correct code.
		buttons.setTouchable(Touchable.disabled);
		if (onUnlock != null){
			onUnlock.doAfter();
		}
	}

	/**
	 * Показать замок
	 */
	public void show() {
		// isShowing changes at once rather than when the move ends. Every call adds another move,
		// so callers check isShowing() first.
		this.addAction(Actions.moveBy(-getWidth() + getOriginX(), 0, 0.7f));
		isShowing = true;
	}

	/**
	 * Скрыть замок
	 */
	public void hide() {
		this.addAction(Actions.moveBy(getWidth() - getOriginX(), 0, 0.7f));
		isShowing = false;
	}
	
	public boolean isShowing() {
		return isShowing;
	}

	@Override
	public void dispose() {
		atlas.dispose();
	}
}
