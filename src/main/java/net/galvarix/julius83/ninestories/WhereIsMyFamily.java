/*
 * Presents a twelve-page story as children of a ViewFlipper, each page paired with its own
 * narration track. The touch listener records where a touch goes down. When a finger lifts more
 * than 50 pixels to the left of that point, it flips to the next page, plays a page-turn sound,
 * stops the previous page's narration and starts the one for the page now shown. A left drag on
 * the last page closes the activity. onDestroy releases every player and the sound pool.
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

public class WhereIsMyFamily extends Activity {

	ViewFlipper viewFlipper;

	/**
	 * Horizontal position of the most recent ACTION_DOWN; every later event is compared against it
	 * to detect a left swipe.
	 */
	float pointX;

	/**
	 * One narration player per page: the flipper's child n is narrated by the player numbered n+1.
	 */
	MediaPlayer mediaPlayer01, mediaPlayer02, mediaPlayer03, mediaPlayer04,
			mediaPlayer05, mediaPlayer06, mediaPlayer07, mediaPlayer08,
			mediaPlayer09, mediaPlayer10, mediaPlayer11, mediaPlayer12;
	ViewFlipper flipper;
	/**
	 * Built to hold at most one stream at a time, so page-turn sounds never overlap.
	 */
	SoundPool pool;
	int bpsound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_where_is_my_family);
		setupActionBar();

		mediaPlayer01 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily01);
		mediaPlayer02 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily02);
		mediaPlayer03 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily03);
		mediaPlayer04 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily04);
		mediaPlayer05 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily05);
		mediaPlayer06 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily06);
		mediaPlayer07 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily07);
		mediaPlayer08 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily08);
		mediaPlayer09 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily09);
		mediaPlayer10 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily10);
		mediaPlayer11 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.whereismyfamily11);
		mediaPlayer12 = MediaPlayer.create(WhereIsMyFamily.this,
				R.raw.goodnightmax12);

		// Starts page one's narration at once, matching the flipper's initial child 0.
		mediaPlayer01.start();

		// Page-turn sound
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		bpsound = pool.load(this, R.raw.book_page_sound, 1);

		flipper = findViewById(R.id.ViewFlipper01);
		flipper.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent touchevent) {

				// Only ACTION_DOWN updates the start point; every event, including the down
				// itself, then falls through to the swipe test.
				switch (touchevent.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					pointX = touchevent.getX();
					break;
				}
				}

				// Swipe to the left turns to the next page
				if (pointX - 50 > touchevent.getX()) {
					// With a down at x=300, an up at x=200 passes (250 > 200) and turns the page,
					// while an up at x=260 fails (250 > 260 is false) and nothing happens.
					switch (touchevent.getAction()) {
					case MotionEvent.ACTION_UP:

						// showNext wraps from the last child back to child 0, which is why case 0
						// stops the twelfth player and restarts the first.
						flipper.showNext();

						// Full volume on both channels, priority 0, no looping, normal playback
						// rate.
						pool.play(bpsound, 1f, 1f, 0, 0, 1f);

						// Each of these switches rereads the new displayed child, so at most one
						// of them matches. It stops and resets the player of the page just left,
						// then starts the player of the page now shown.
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

					// Any other action reaching this point, such as ACTION_MOVE, is already more
					// than 50 pixels left of the start point.
					default:
						// Swiping further on the last page closes the story
						if (flipper.getDisplayedChild() == 11) {

							// On the last page this fires while the finger is still dragging,
							// before an ACTION_UP could wrap the flipper back to the first page.
							finish();
						}
						break;
					}
				}

				// Consuming every event, including ACTION_DOWN, keeps the later move and up events
				// coming to this listener.
				return true;
			}

		});

	}

	@Override
	public void onDestroy() { // Activity 종료시
		// Each player is checked for null, then stopped and released. The shared sound pool is
		// released after all twelve.
		super.onDestroy();

		if (mediaPlayer01 != null) {
			mediaPlayer01.stop();
			mediaPlayer01.release();
		}

		if (mediaPlayer02 != null) {
			mediaPlayer02.stop();
			mediaPlayer02.release();
		}

		if (mediaPlayer03 != null) {
			mediaPlayer03.stop();
			mediaPlayer03.release();
		}

		if (mediaPlayer04 != null) {
			mediaPlayer04.stop();
			mediaPlayer04.release();
		}

		if (mediaPlayer05 != null) {
			mediaPlayer05.stop();
			mediaPlayer05.release();
		}

		if (mediaPlayer06 != null) {
			mediaPlayer06.stop();
			mediaPlayer06.release();
		}

		if (mediaPlayer07 != null) {
			mediaPlayer07.stop();
			mediaPlayer07.release();
		}

		if (mediaPlayer08 != null) {
			mediaPlayer08.stop();
			mediaPlayer08.release();
		}

		if (mediaPlayer09 != null) {
			mediaPlayer09.stop();
			mediaPlayer09.release();
		}

		if (mediaPlayer10 != null) {
			mediaPlayer10.stop();
			mediaPlayer10.release();
		}

		if (mediaPlayer11 != null) {
			mediaPlayer11.stop();
			mediaPlayer11.release();
		}

		if (mediaPlayer12 != null) {
			mediaPlayer12.stop();
			mediaPlayer12.release();
		}

		pool.release();

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {

		// The action bar exists only from Honeycomb on, so the Up arrow is enabled only on those
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			getActionBar().setDisplayHomeAsUpEnabled(true);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.menu.where_is_my_family, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// The Up arrow in the action bar arrives as this id and returns to the parent activity
		// declared for this one. Any other item falls through to the default handling below.
		case android.R.id.home:

			NavUtils.navigateUpFromSameTask(this);
			return true;

		}

		return super.onOptionsItemSelected(item);

	}

}
