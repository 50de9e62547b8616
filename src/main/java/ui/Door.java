package ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import utils.AnimatedSprite;
import utils.SoundManager;

/**
 * Данный класс вызывается в стейдже, когда необходимо создать 
 * интерактивный элемент в интерьер. При вызове конструктора нужно всего
 * лишь указать тип двери в конструкторе, который можно получить из класса
 * {@code DoorType}, от его значения зависит то, какая текстура и размеры
 * будут у двери. Для разблокировки двери вызывается метод
 * {@link Door#unlock()}. Слушатель нажатия на открытую дверь добавляется
 * методом {@link Door#addAfterOpenClickListener(ClickListener)}.
 */
public class Door extends Group implements Disposable{

	private TextureAtlas atlas;
	private final AnimatedSprite animatedSprite;
	private Actor nextLevelActor = new Actor();
	private Image img;
	
	public Door(int doorType){
		// doorType must be DoorType.small or DoorType.big. Any other value leaves atlas null, and
		// the constructor fails at the first findRegion.
		int countFrame = 0; //Количество кадров
		int imgOffsetX = 0; //Отступ по X относительно основного класса
		int imgOffsetY = 0; //Отступ по Y относительно основного класса
		
		//В зависимости от типа двери, методом 'if' находим нужное значение
		if(doorType == DoorType.small){
			imgOffsetX = 72;
			imgOffsetY = 29;
			atlas = new TextureAtlas(Gdx.files.internal("data/small_door.atlas"));
			countFrame = 6;
		} else if(doorType == DoorType.big){
			imgOffsetX = 59;
			imgOffsetY = 38;
			atlas = new TextureAtlas(Gdx.files.internal("data/big_door.atlas"));
			countFrame = 4;
		}
		
		//Задаём отступы по заданным ранее значениям.
		translate(imgOffsetX, imgOffsetY);
		
		//Создаём массив из текстур для анимации.
		TextureRegion[] doorArrTr = new TextureRegion[countFrame];
		//Проходим по массиву и обращаемся к атласу методом findRegion(),
		//индексом кадра является переменная i
		for(int i = 0; i < countFrame; i++){
			// Frames must be named "anim0" up to "anim" + (countFrame - 1): 6 frames for a small
			// door, 4 for a big one.
			doorArrTr[i] = atlas.findRegion("anim" + i);
		}
		//Загружаем в Image текстурную область (TextureRegion) с 
		//наименованием "door_close"
		img = new Image(atlas.findRegion("door_close"));
		addActor(img);
		
		animatedSprite = new AnimatedSprite(doorArrTr, 0.05f, false);
		// The group itself is shifted by the offset. The sprite is shifted back by the same
		// amount, so the opening animation draws at the group's original spot. For a small door
		// the group moves by (72, 29) and the sprite sits at (-72, -29).
		animatedSprite.setPosition(-imgOffsetX, -imgOffsetY);
		
		// This actor is screen-sized and is added last in open(), so it lies on top of the arrow
		// and the animation and takes the clicks meant for the level transition.
		nextLevelActor.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		//Добавление слушателя нажатий на закрытую дверь
		//при помощи класса SoundManager добавляем проигрывание
		//соответствующего звука
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This listener is on the group. unlock() clears the group's listeners, so "noKey"
				// plays only while the door is locked.
				SoundManager.getInstance().play("noKey");
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * Метод, вызывающийся при разблокировке двери. Меняет изображение на
	 * полуоткрытую дверь, нажатие на которую открывает дверь методом open().
	 */
	public void unlock(){
		//Очищаем все слушатели при вызове метода unlock()
		getListeners().clear();
		//Проигрываем звук разблокировки двери при помощи класса SoundManager
		SoundManager.getInstance().play("openKey");
		//После замены текстуры на "door_half_open" при нажатии
		//на дверь запускаем метод open(), результатом которого является открытие
		//двери.
		img.setDrawable(new TextureRegionDrawable(atlas.findRegion("door_half_open")));
		// This listener is on img, and open() removes img, so the door cannot be opened twice
		// through it.
		img.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				open();
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * При запуске данного метода запускается анимация открытия двери и 
	 * проигрывается звук «gateOpen». Стрелка вставляется позади
	 * анимированного спрайта {@link AnimatedSprite}. Для перехода на другой
	 * уровень нужно добавить методом {@link Door#addAfterOpenClickListener(ClickListener)}
	 * слушатель нажатия, внутри которого находится код, задающий
	 * переход на другой уровень.
	 */
	public void open(){
		//Удаляется изображение двери.
		img.remove();
		//Добавление анимации открытия двери
		addActor(animatedSprite);
		//Проигрывание анимации.
		animatedSprite.play();
		//Проигрываем звук открытия так же при помощи класса SoundManager
		SoundManager.getInstance().play("gateOpen");
		
		Image arrow = new Image(atlas.findRegion("arrow"));
		// img is already removed here but keeps its size, so the arrow is still centred on the
		// closed-door image.
		arrow.setPosition(img.getWidth()/2 - arrow.getWidth()/2, img.getHeight()/2 - arrow.getHeight()/2);
		// The arrow goes behind the sprite, so the opening animation covers it.
		addActorBefore(animatedSprite, arrow);
		addActor(nextLevelActor);
	}
	
	public void addAfterOpenClickListener(ClickListener clickListener) {
		nextLevelActor.addListener(clickListener);
	}
	
	public class DoorType{
		public static final int
			small = 0,
			big = 1;
	}
	
	@Override
	public void dispose() {
		atlas.dispose();
	}
}
