package sound;

import android.media.AudioManager;
import android.media.SoundPool;

import com.cymelia.balloonzipperlockscreen.MainActivity;

public class SoundManager {
	/**
	 * One shared pool of up to 20 streams for the whole process, created once when the class
	 * loads.
	 */
	public static SoundPool Sp;
	public static boolean IsActive = true;
	static {
		Sp = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Loads a sound to memory.
	 * 
	 * @param soundId
	 *            Resource id of the sound
	 * @return id of the loaded sound
	 */

	public static int LoadSound(int soundId) {
		// Loads through MainActivity.main as the Context, so it must only be called while that
		// activity reference is set.
		return Sp.load(MainActivity.main, soundId, 1);
	}

	/**
	 * Plays the specified sound
	 * 
	 * @param LoadedSoundId
	 *            Id returned by LoadSound
	 * @param loop
	 *            Play only one time or loop
	 */

	public static int PlaySound(int LoadedSoundId, int loop) {
		// When sound is switched off this returns 0 without playing anything, which callers should
		// treat as no stream.
		if (IsActive == false)
			return 0;
		// Uses full volume on both channels, priority 0 and normal speed; loop -1 repeats forever,
		// 0 plays once.
		return Sp.play(LoadedSoundId, 1.0f, 1.0f, 0, loop, 1.0f);
	}

	/**
	 * Stops the specified sound.
	 * 
	 * @param LoadedSoundId
	 *            Id of the sound to stop
	 */

	public static void StopSound(int LoadedSoundId) {
		Sp.stop(LoadedSoundId);
	}

}
