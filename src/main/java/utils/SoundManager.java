/*
 * Single shared owner of game audio: a fixed map of interface sounds loaded at construction, an
 * optional per-level sound map supplied by the caller, and one looping music track. play looks a
 * name up in the fixed map first, then the level map, and restarts playback while sound is
 * enabled. Music is created on enable and disposed on disable, so enabling twice keeps the one
 * track.
 */
package utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class SoundManager {
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private HashMap<String, Sound> levelSounds;
	private Music music;
	private boolean soundEnabled = true;
	private boolean isMusicPause = false;
	/**
	 * These load when the instance is created, which happens on the first getInstance call, so
	 * Gdx.audio must already be available.
	 */
	private Sound selectThingSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/inventory_Select.mp3"));
	private Sound lockCloseNoKeySound = Gdx.audio.newSound(Gdx.files.internal("data/sound/lock_close_no_key.wav"));
	private Sound lockOpenKeySound = Gdx.audio.newSound(Gdx.files.internal("data/sound/lock_open_key.mp3"));
	private Sound addToRucksackSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/push_To_Inventory.mp3"));
	private Sound gateOpenSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/gate_open.mp3"));
	private Sound pushSound = Gdx.audio.newSound(Gdx.files.internal("data/sound/push button.wav"));

	private SoundManager() {
		sounds.put("selectThing", selectThingSound);
		sounds.put("noKey", lockCloseNoKeySound);
		sounds.put("openKey", lockOpenKeySound);
		sounds.put("addToRucksack", addToRucksackSound);
		sounds.put("gateOpen", gateOpenSound);
		sounds.put("push", pushSound);

	}

	public static SoundManager getInstance() {
		return SoundManagerHolder.instance;
	}

	/**
	 * Needs setLevelSoundMap first; until then levelSounds is null.
	 */
	public void addSound(String name, String path) {
		levelSounds.put(name, Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	/**
	 * Id of the last started sound instance, or -1 before any play.
	 */
	long curIdSound = -1;

	public void play(String name) {
		if (soundEnabled) {
			Sound s = sounds.get(name);
			if (s == null)
				s = levelSounds.get(name);
			if (curIdSound != -1) {
				s.stop(curIdSound);
			}
			curIdSound = s.play(1);
			s.setPitch(curIdSound, 1);
			// Full volume, normal pitch and centred pan for every play.
			s.setPan(curIdSound, 0f, 1.0f);

		}
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public boolean isMusicEnabled() {
		return music != null && music.isPlaying();
	}

	public void setMusicEnabled(boolean musicEnabled) {
		if (!musicEnabled) {
			if (music != null) {
				if (music.isPlaying())
					music.stop();
				music.dispose();
				music = null;
			}
		} else {
			if (music == null) {
				music = Gdx.audio.newMusic(Gdx.files.internal("data/sound/music.mp3"));
				music.setLooping(true);
				music.play();
			}
		}
	}

	public void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
			isMusicPause = true;
		}
	}

	public void resumeMusic() {
		// Only music paused by pauseMusic is resumed, so a track stopped otherwise stays silent.
		if (isMusicPause) {
			if (music != null && !music.isPlaying()) {
				music.play();
			}
			isMusicPause = false;
		}
	}

	public void dispose() {
		// Only the built-in map is disposed; level sounds stay with the map's supplier.
		for (Sound s : sounds.values()) {
			s.dispose();
		}

		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
	}

	public void setLevelSoundMap(HashMap<String, Sound> sounds) {
		this.levelSounds = sounds;
	}

	private static class SoundManagerHolder {
		public static SoundManager instance = new SoundManager();
	}
}
