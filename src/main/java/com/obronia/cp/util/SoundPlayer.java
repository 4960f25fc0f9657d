/*
 * Plays short bundled sound clips through MediaPlayer instances keyed by raw resource id. The
 * first play call creates all three players and stores them in players. stopAll and stop halt any
 * player that is playing, and release frees them so that the next play rebuilds them. Errors are
 * printed and swallowed, not thrown.
 */
package com.obronia.cp.util;

import android.app.Activity;
import android.media.MediaPlayer;

import com.obronia.cp.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SoundPlayer
{
	/**
	 * Maps an Integer resource id to its MediaPlayer. The map is empty until the first play and
	 * again after release.
	 */
	Map players = new HashMap();
	private Activity activity;
	MediaPlayer firstSound , secondSound , thirdSound ;
	
	public SoundPlayer(Activity activity)
	{
		this.activity = activity;
		
	}

	public final void stopAll()
	{
		try
		{
			Iterator iterator = players.values().iterator();
			while (iterator.hasNext())
			{
				MediaPlayer mp = (MediaPlayer)iterator.next();
				if (mp != null)
				{
					try
					{
						if (mp.isPlaying())
						{
							mp.stop();
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public final void play(int id){
		try {
			MediaPlayer mp = (MediaPlayer)this.players.get(Integer.valueOf(id));
			if (mp == null){
				// sounds are loaded lazily on the first request
				try{
					// firstSound serves as the flag that the three players have already been
					// created.
					if (this.firstSound == null)
					{
						this.firstSound = MediaPlayer.create(this.activity, R.raw.zhiboalet);
						this.secondSound = MediaPlayer.create(this.activity, R.raw.zhiboxiaozhuan);
						this.thirdSound = MediaPlayer.create(this.activity, R.raw.zhiboxiaoqiu);
						this.players.put(Integer.valueOf(R.raw.zhiboalet), this.firstSound);
						this.players.put(Integer.valueOf(R.raw.zhiboxiaozhuan), this.secondSound);
						this.players.put(Integer.valueOf(R.raw.zhiboxiaoqiu), this.thirdSound);
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				// An id other than the three loaded resources still finds no player, so nothing
				// plays.
				mp = (MediaPlayer)this.players.get(Integer.valueOf(id));
			}
			if (mp != null){
				if (mp != null)
					mp.stop();
				// After stop the player must be prepared again before start can replay the clip
				// from the beginning.
				mp.prepare();
				mp.start();
				}
		}catch (Exception ex){
		    ex.printStackTrace();
		}
	}

	public final void stop()
	{
		stopAll();
	}

	/**
	 * Stops and frees every player; the next play() creates them again.
	 */
	public final void release()
	{
		stopAll();
		Iterator iterator = players.values().iterator();
		while (iterator.hasNext())
		{
			MediaPlayer mp = (MediaPlayer)iterator.next();
			if (mp != null)
			{
				mp.release();
			}
		}
		players.clear();
		firstSound = null;
		secondSound = null;
		thirdSound = null;
	}
}
