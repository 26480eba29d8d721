/*
 * Runs a second narrated story with the same page-turning scheme as the other story screens.
 * onCreate builds twelve MediaPlayer tracks, starts the first, loads a page-turn sample into a
 * SoundPool and attaches a touch listener to the flipper. The listener compares each event's x
 * with the x saved at the last press; a release more than 50 pixels to the left moves to the next
 * child, plays the sample and hands playback from the previous child's track to the new one, while
 * a leftward drag on child 11 finishes the screen. onDestroy stops and releases everything, and
 * the Up button goes back to the parent screen.
 */
package net.galvarix.julius83.ninestories;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * Story screen. It turns pages like the other stories, with one narration track per flipper child
 * and a leftward swipe to advance.
 */
public class WhatDoYouWantToBe extends Activity {
	/**
	 * Fields 01 to 12 map to flipper children 0 to 11; any may be null if its resource fails to
	 * load.
	 */
	MediaPlayer mediaPlayer01;
	MediaPlayer mediaPlayer02;
	MediaPlayer mediaPlayer03;
	MediaPlayer mediaPlayer04;
	MediaPlayer mediaPlayer05;
	MediaPlayer mediaPlayer06;
	MediaPlayer mediaPlayer07;
	MediaPlayer mediaPlayer08;
	MediaPlayer mediaPlayer09;
	MediaPlayer mediaPlayer10;
	MediaPlayer mediaPlayer11;
	MediaPlayer mediaPlayer12;

	ViewFlipper flipper;
	/**
	 * Start x of the current gesture, set only on ACTION_DOWN and read by every later event until
	 * the next press.
	 */
	float pointX;
	ViewFlipper viewFlipper;

	SoundPool pool;
	int bpsound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_what_do_you_want_to_be);
		// Show the Up button in the action bar.
		setupActionBar();
		
		/* 音楽を準備 */
		mediaPlayer01 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe01);
		mediaPlayer02 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe02);
		mediaPlayer03 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe03);
		mediaPlayer04 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe04);
		mediaPlayer05 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe05);
		mediaPlayer06 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe06);
		mediaPlayer07 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe07);
		mediaPlayer08 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe08);
		mediaPlayer09 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe09);
		mediaPlayer10 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe10);
		mediaPlayer11 = MediaPlayer.create(this, R.raw.whatdoyouwanttobe11);
		mediaPlayer12 = MediaPlayer.create(this, R.raw.goodnightmax12);
		
		/* 初期ページの音楽を再生 */
		mediaPlayer01.start();
		
		// One stream at most, so page-turn sounds never overlap; bpsound holds the ID load
		// returns.
		pool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		bpsound = pool.load(this,R.raw.book_page_sound,1);
		flipper = findViewById(R.id.ViewFlipper01);

		// Returning true on every event, ACTION_DOWN included, is what lets this listener see the
		// rest of each gesture.
		flipper.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					pointX = event.getX();
				}
				// Example: a press at x=400 makes 350 the limit; an UP at x=320 passes, while an
				// UP at x=380 leaves the page as it is.
				if (pointX - 50.0f > event.getX()) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						// After showNext the displayed index is the new page, wrapping from the
						// last child to 0, and the switches below key on it.
						flipper.showNext();
						
						pool.play(bpsound, 1 ,1 ,0 ,0 ,1F);
						// Only one of the following switches can match, since the index is fixed
						// after showNext: child n stops and resets track n (the one for child n-1)
						// and starts track n+1, and child 0 stops mediaPlayer12 and starts
						// mediaPlayer01.
						switch (flipper.getDisplayedChild()) {
						case 0:
							if (mediaPlayer12 != null) {
								mediaPlayer12.stop();
								mediaPlayer12.reset();
							}
							mediaPlayer01.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 1:
							if (mediaPlayer01 != null) {
								mediaPlayer01.stop();
								mediaPlayer01.reset();
							}
							mediaPlayer02.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 2:
							if (mediaPlayer02 != null) {
								mediaPlayer02.stop();
								mediaPlayer02.reset();
							}
							mediaPlayer03.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 3:
							if (mediaPlayer03 != null) {
								mediaPlayer03.stop();
								mediaPlayer03.reset();
							}
							mediaPlayer04.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 4:
							if (mediaPlayer04 != null) {
								mediaPlayer04.stop();
								mediaPlayer04.reset();
							}
							mediaPlayer05.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 5:
							if (mediaPlayer05 != null) {
								mediaPlayer05.stop();
								mediaPlayer05.reset();
							}
							mediaPlayer06.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 6:
							if (mediaPlayer06 != null) {
								mediaPlayer06.stop();
								mediaPlayer06.reset();
							}
							mediaPlayer07.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 7:
							if (mediaPlayer07 != null) {
								mediaPlayer07.stop();
								mediaPlayer07.reset();
							}
							mediaPlayer08.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 8:
							if (mediaPlayer08 != null) {
								mediaPlayer08.stop();
								mediaPlayer08.reset();
							}
							mediaPlayer09.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 9:
							if (mediaPlayer09 != null) {
								mediaPlayer09.stop();
								mediaPlayer09.reset();
							}
							mediaPlayer10.start();
							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 10:
							if (mediaPlayer10 != null) {
								mediaPlayer10.stop();
								mediaPlayer10.reset();
							}
							mediaPlayer11.start();

							break;
						}
						switch (flipper.getDisplayedChild()) {
						case 11:
							if (mediaPlayer11 != null) {
								mediaPlayer11.stop();
								mediaPlayer11.reset();
							}
							mediaPlayer12.start();
							break;
						}
						break;
					}
					/* 最後のページで左へスワイプ中ならActivityを終了 */
					if (event.getAction() != MotionEvent.ACTION_UP && flipper.getDisplayedChild() == 11) {
						// MOVE events past the limit reach this check, so a drag on child 11
						// finishes the screen before the finger is lifted.
						WhatDoYouWantToBe.this.finish();
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * Stops and releases all narration and the page-turn pool. The null checks allow for players
	 * MediaPlayer.create failed to build.
	 */
	public void onDestroy(){
		super.onDestroy();
		if(mediaPlayer01 != null){
			mediaPlayer01.stop();
			mediaPlayer01.release();
		}
		if(mediaPlayer02 != null){
			mediaPlayer02.stop();
			mediaPlayer02.release();
		}
		if(mediaPlayer03 != null){
			mediaPlayer03.stop();
			mediaPlayer03.release();
		}
		if(mediaPlayer04 != null){
			mediaPlayer04.stop();
			mediaPlayer04.release();
		}
		if(mediaPlayer05 != null){
			mediaPlayer05.stop();
			mediaPlayer05.release();
		}
		if(mediaPlayer06 != null){
			mediaPlayer06.stop();
			mediaPlayer06.release();
		}
		if(mediaPlayer07 != null){
			mediaPlayer07.stop();
			mediaPlayer07.release();
		}
		if(mediaPlayer08 != null){
			mediaPlayer08.stop();
			mediaPlayer08.release();
		}
		if(mediaPlayer09 != null){
			mediaPlayer09.stop();
			mediaPlayer09.release();
		}
		if(mediaPlayer10 != null){
			mediaPlayer10.stop();
			mediaPlayer10.release();
		}
		if(mediaPlayer11 != null){
			mediaPlayer11.stop();
			mediaPlayer11.release();
		}
		if(mediaPlayer12 != null){
			mediaPlayer12.stop();
			mediaPlayer12.release();
		}
		// pool is set unconditionally in onCreate, so it needs no null check here.
		pool.release();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		// Enables the Up arrow only where the action bar API exists; @TargetApi lets the call pass
		// the lint API check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.what_do_you_want_to_be, menu);
		// Returning true makes the menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			/* このActivityから帰る */
			NavUtils.navigateUpFromSameTask(this);

			// NavUtils goes to the parent activity named in the manifest and finishes this one,
			// which leads to onDestroy releasing the players.
			return true;
		}
		// Any other item gets the default handling.
		return super.onOptionsItemSelected(item);
	}

}
