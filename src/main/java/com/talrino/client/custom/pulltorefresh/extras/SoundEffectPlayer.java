/*
 * Plays a sound when a pull-to-refresh view enters a state that has a sound mapped to it. The view
 * reports each state change to onPullEvent, which looks up a resource id and hands it to
 * playSound. Only one MediaPlayer is kept: starting a new sound stops and releases the previous
 * one. The player also releases itself when playback completes.
 */
package com.talrino.client.custom.pulltorefresh.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.talrino.client.custom.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;

public class SoundEffectPlayer<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	// ===========================================================
	// Fields
	// ===========================================================

	private final Context context;

	/**
	 * Maps each state to one raw sound resource; setting a state again replaces its sound, and
	 * unmapped states stay silent.
	 */
	private final HashMap<PullToRefreshBase.State, Integer> stateSounds;

	private MediaPlayer mediaPlayer;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SoundEffectPlayer(Context context) {
		this.context = context;
		stateSounds = new HashMap<PullToRefreshBase.State, Integer>();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		Integer soundResIdInteger = stateSounds.get(state);
		// A null lookup means no sound is mapped for this state, so the event is ignored.
		if (null != soundResIdInteger) {
			playSound(soundResIdInteger);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setSoundForState(PullToRefreshBase.State state, int soundResId) {
		stateSounds.put(state, soundResId);
	}

	public void clearSounds() {
		stateSounds.clear();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	private void playSound(int resId) {
		// Stops and releases any sound still playing, so rapid state changes cut the earlier sound
		// off instead of overlapping it.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		// MediaPlayer.create returns null when the resource cannot be prepared; in that case
		// nothing plays and the field stays null.
		mediaPlayer = MediaPlayer.create(context, resId);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					// Clears the field only if this player is still the current one, so a
					// completion from an older player cannot discard a newer player.
					if (mediaPlayer == mp) {
						mediaPlayer = null;
					}
				}
			});
			mediaPlayer.start();
		}
	}

}
