/*
 * Robolectric tests of the story list. Each test launches the launcher activity fresh with media
 * playback stubbed. The tests check the nine buttons' titles and the settings menu, that every
 * button plays the page sound and starts its story, and that Back asks for confirmation before
 * finishing. The three arrays are index-aligned and shared with StoryTest, which uses launch to
 * open each story the same way.
 */
package net.galvarix.julius83.ninestories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The list of stories, opening a story from it, and closing the book. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Entry i of TALES, TITLES and STORIES describes the same story, so the three arrays must keep
	 * equal length and the same order.
	 */
	static final int[] TALES = { R.id.tale01, R.id.tale02, R.id.tale03, R.id.tale04, R.id.tale05,
			R.id.tale06, R.id.tale07, R.id.tale08, R.id.tale09 };
	static final int[] TITLES = { R.string.goodnightmax, R.string.howcanyougothere, R.string.hideandseek,
			R.string.whatdoyouwanttobe, R.string.averyspecialchristmas, R.string.thesnowwhitecontinued,
			R.string.whereismyfamily, R.string.thewagesofworkers, R.string.thenewchunhyangjeon };
	static final Class<?>[] STORIES = { GoodNightMax.class, HowCanYouGoThere.class, HideAndSeek.class,
			WhatDoYouWantToBe.class, AVerySpecialChristmas.class, TheSnowWhiteContinued.class,
			WhereIsMyFamily.class, TheWagesOfWorkers.class, TheNewChunhyangjeon.class };

	MainActivity main;

	/** The host's own setup: Robolectric plays no media unless it is told what the media is. */
	static void mediaHost() {
		// The provider answers every data source with the same default MediaInfo, so each
		// MediaPlayer created from a raw resource has media to prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Starts the activity that the manifest names as the launcher. */
	static MainActivity launch() {
		mediaHost();
		// Resolving the launch intent through the package manager checks the manifest, not only
		// the class, and the assertion fails if another activity is the launcher.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("net.galvarix.julius83.ninestories");
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// setup drives the activity through create, start and resume, so its views and pool exist
		// before the test touches them.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Before
	public void setUp() {
		// Each test gets its own MainActivity, so playback counts and started intents start from
		// nothing.
		main = launch();
	}

	@Test
	public void opensOnTheNineStoriesAndTheSettingsMenu() {
		for (int i = 0; i < TALES.length; i++) {
			Button tale = main.findViewById(TALES[i]);
			assertEquals(main.getString(TITLES[i]), tale.getText().toString());
		}
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals(main.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void eachTaleButtonPlaysThePageSoundAndOpensItsStory() {
		for (int i = 0; i < TALES.length; i++) {
			main.findViewById(TALES[i]).performClick();
			// The same pool serves every click, so the count grows by one per button: after the
			// button at index 2 it must be 3.
			assertEquals(i + 1, shadowOf(main.pool).getResourcePlaybacks(R.raw.book_page_sound).size());
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// story its own click started.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(STORIES[i].getName(), started.getComponent().getClassName());
			assertFalse(main.isFinishing());
		}
	}

	@Test
	public void backAsksBeforeClosingTheBook() {
		// A full key press, down then up, is sent so the activity's back handling runs as it would
		// on a device.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("책덮기", shadowOf(dialog).getTitle().toString());
		assertFalse(main.isFinishing());

		// The negative button only dismisses the dialog; idling the main looper runs the queued
		// dismissal before the checks.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// A second Back shows a fresh dialog, and only its positive button finishes the activity.
		main.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
