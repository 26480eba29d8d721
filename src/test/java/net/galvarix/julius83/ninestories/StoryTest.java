/*
 * Runs the same three story tests once for each of the nine stories. Each run launches the list,
 * clicks that story's button, and builds the story activity from the very intent the list started.
 * Private fields are read by reflection, and touches are dispatched straight to the flipper to
 * drive the swipe logic. The tests walk all twelve pages to the closing drag, use the Up item, and
 * tear the activity down to check that every player reached END.
 */
package net.galvarix.julius83.ninestories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Each of the nine stories, opened from the list as the app opens them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StoryTest {
	/**
	 * Each row holds the story's index into MainActivityTest's arrays and its simple class name,
	 * which "{1}" shows as the run's name.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
	public static List<Object[]> stories() {
		List<Object[]> stories = new ArrayList<Object[]>();
		for (int i = 0; i < MainActivityTest.TALES.length; i++) {
			stories.add(new Object[] { i, MainActivityTest.STORIES[i].getSimpleName() });
		}
		return stories;
	}

	final int tale;
	ActivityController<? extends Activity> controller;
	Activity story;
	ViewFlipper flipper;

	public StoryTest(int tale, String name) {
		this.tale = tale;
	}

	@Before
	@SuppressWarnings("unchecked")
	public void openFromTheList() throws Exception {
		MainActivity main = MainActivityTest.launch();
		main.findViewById(MainActivityTest.TALES[tale]).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The class comes from the intent's component, so a button that starts the wrong story
		// fails the later checks instead of being bypassed.
		controller = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		story = controller.get();
		flipper = story.findViewById(R.id.ViewFlipper01);
	}

	/**
	 * getDeclaredField sees only fields declared on the story class itself, so the players and
	 * pool are looked up there by name.
	 */
	Object field(String name) throws Exception {
		Field field = story.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(story);
	}

	MediaPlayer player(int page) throws Exception {
		// %02d pads the page number to two digits: page 1 reads mediaPlayer01 and page 12 reads
		// mediaPlayer12.
		return (MediaPlayer) field(String.format("mediaPlayer%02d", page));
	}

	void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant and y is fixed at 100; only x and the
		// action matter to the listener.
		flipper.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
	}

	/**
	 * No MOVE is sent in between, so the listener sees only the DOWN that sets the start point and
	 * the UP that may turn the page.
	 */
	void swipe(float from, float to) {
		touch(MotionEvent.ACTION_DOWN, from);
		touch(MotionEvent.ACTION_UP, to);
	}

	@Test
	public void readsPageByPageToTheEndAndADragThereCloses() throws Exception {
		assertEquals(12, flipper.getChildCount());
		assertEquals(0, flipper.getDisplayedChild());
		assertTrue(player(1).isPlaying());

		// A 40 px drag left is under the 50 px threshold and a rightward drag never counts, so
		// page 0 and its narration stay.
		swipe(300, 260);
		swipe(300, 400);
		assertEquals(0, flipper.getDisplayedChild());
		assertTrue(player(1).isPlaying());

		// A 60 px drag left passes the threshold: child 1 is shown, the page sound is played,
		// player 1 is stopped and player 2 is started.
		swipe(300, 240);
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(shadowOf((SoundPool) field("pool")).wasResourcePlayed(R.raw.book_page_sound));
		assertFalse(player(1).isPlaying());
		assertTrue(player(2).isPlaying());

		// Each 100 px swipe turns one page, so after the swipe for page n child n-1 is shown; the
		// loop ends on child 11.
		for (int page = 3; page <= 12; page++) {
			swipe(300, 200);
			assertEquals(page - 1, flipper.getDisplayedChild());
			assertFalse(player(page - 1).isPlaying());
			assertTrue(player(page).isPlaying());
		}
		assertEquals(R.raw.goodnightmax12, shadowOf(player(12)).getSourceResId());

		// A MOVE to 310 is right of the start and leaves the activity open; the MOVE to 200 passes
		// the threshold on the last page and finishes it.
		touch(MotionEvent.ACTION_DOWN, 300);
		touch(MotionEvent.ACTION_MOVE, 310);
		assertFalse(story.isFinishing());
		touch(MotionEvent.ACTION_MOVE, 200);
		assertTrue(story.isFinishing());
	}

	@Test
	public void upReturnsToTheListAndTheMenuShowsSettings() {
		Menu menu = new RoboMenu(story);
		assertTrue(story.onCreateOptionsMenu(menu));
		assertEquals(story.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
		assertTrue(story.getActionBar().isShowing());
		// Clicking home runs onOptionsItemSelected, which should start MainActivity and finish the
		// story.
		shadowOf(story).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(story).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
		assertTrue(story.isFinishing());
	}

	@Test
	public void leavingTheStoryStopsItsNarration() throws Exception {
		// Driving the lifecycle to destroy runs onDestroy, and release moves all twelve players to
		// END even though only player 1 was ever started.
		controller.pause().stop().destroy();
		assertFalse(player(1).isPlaying());
		for (int page = 1; page <= 12; page++) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(page)).getState());
		}
	}
}
