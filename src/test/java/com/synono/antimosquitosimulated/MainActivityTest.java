/*
 * Drives MainActivity through Robolectric, checking its toolbar, the on/off toggle and its two
 * media players, recreation, the menu items and the activities and dialog they lead to. Each test
 * starts from a fresh activity built in start, acts on it through the toolbar, choose and toggle
 * helpers, and reads results from the shadows of views, players, toasts and dialogs. The tests
 * read the activity's mediap and mediapp2 fields directly, so they depend on those players staying
 * reachable from this package.
 */
package com.synono.antimosquitosimulated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() {
        // The host's media part: every data source plays.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // setup() runs create, start and resume, so the menu is inflated and the views exist
        // before any test acts; the media info provider has to be set first so players created
        // during setup can load their sources.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private Toolbar toolbar() {
        return main.findViewById(R.id.toolbar);
    }

    /**
     * performIdentifierAction runs the same menu callback a tap would, with no flags.
     */
    private void choose(int itemId) {
        toolbar().getMenu().performIdentifierAction(itemId, 0);
    }

    private void toggle() {
        main.findViewById(R.id.tglEnable).performClick();
    }

    /**
     * Checking both the raw resource and the shadow state catches a player that was reused for
     * another sound or left in the wrong state.
     */
    private static void assertSound(MediaPlayer player, int rawId, State state) {
        assertEquals(rawId, shadowOf(player).getSourceResId());
        assertEquals(state, shadowOf(player).getState());
    }

    @Test
    public void startShowsMainScreen() {
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertEquals(main.getString(R.string.app_name), toolbar().getTitle());
        assertFalse(((ToggleButton) main.findViewById(R.id.tglEnable)).isChecked());
        assertTrue(main.findViewById(R.id.buttomAdBanner) instanceof AdView);
        AudioManager audio = main.getSystemService(AudioManager.class);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void toggleStartsAndStopsTheTone() {
        toggle();
        assertSound(main.mediap, R.raw.on, State.STARTED);
        // The tone player is kept here because the second toggle leaves a different object in
        // mediapp2: the old one must reach END, meaning released, while the new one stays loaded
        // but STOPPED.
        MediaPlayer tone = main.mediapp2;
        assertSound(tone, R.raw.sonicwavex, State.STARTED);
        assertTrue(tone.isLooping());
        assertEquals("Sonic Simulated Mosquito Repeller runs @ 15~20 kHz with auto adjust amplitude",
                ShadowToast.getTextOfLatestToast());

        toggle();
        assertSound(main.mediap, R.raw.off, State.STARTED);
        assertEquals(State.END, shadowOf(tone).getState());
        assertSound(main.mediapp2, R.raw.sonicwavex, State.STOPPED);
    }

    @Test
    public void rotationKeepsOneTone() {
        toggle();
        MediaPlayer tone = main.mediapp2;
        // recreate() tears down and rebuilds the activity as a rotation would; the old tone must
        // be released and the new activity must play its own, so two loops never overlap.
        main = controller.recreate().get();
        assertEquals(State.END, shadowOf(tone).getState());
        assertSound(main.mediapp2, R.raw.sonicwavex, State.STARTED);
    }

    @Test
    public void menuHoldsTheThreeItems() {
        for (int id : new int[] {R.id.action_settings, R.id.action_about, R.id.action_exit}) {
            assertNotNull(toolbar().getMenu().findItem(id));
        }
    }

    @Test
    public void lightScreenOpensAndCloses() {
        choose(R.id.action_settings);
        // The keep-screen-on flag is checked on the main window, so it must already be set when
        // the light screen is started.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());

        // The light activity is built from the very intent the menu fired, so it sees the same
        // extras as in the app.
        Main2Activity light = Robolectric.buildActivity(Main2Activity.class, started).setup().get();
        assertEquals("Anti Bug Screen Light is Activated", ShadowToast.getTextOfLatestToast());
        light.findViewById(R.id.yLight).performClick();
        assertTrue(light.isFinishing());
    }

    @Test
    public void aboutButtonsOpenTheirLinks() {
        choose(R.id.action_about);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(aboutActivity.class.getName(), started.getComponent().getClassName());

        aboutActivity about = Robolectric.buildActivity(aboutActivity.class, started).setup().get();
        // The buttons sit in the layout's first child under the content frame, and button i must
        // open links[i], so the array order has to follow the layout order.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        String[] links = {"https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/",
                "https://www.facebook.com/example-page/", "https://twitter.com/example_user/",
                "https://instagram.com/example_user/", "http://www.app-maker.example/"};
        for (int i = 0; i < links.length; i++) {
            buttons.getChildAt(i).performClick();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
    }

    @Test
    public void exitAsksFirst() {
        toggle();
        MediaPlayer tone = main.mediapp2;
        choose(R.id.action_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets work posted by the button click run before the dialog and
        // the activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(tone.isPlaying());

        // A second exit request opens a new dialog; this time the positive button must release the
        // tone and finish the activity.
        choose(R.id.action_exit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.END, shadowOf(tone).getState());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backGoesHomeAndStopsTheTone() {
        toggle();
        MediaPlayer tone = main.mediapp2;
        // With ASSERT, any call made on the player in a state that does not allow it throws, so
        // the back path has to stop and release it in a valid order.
        shadowOf(tone).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(State.END, shadowOf(tone).getState());
        assertTrue(main.isFinishing());
        // Destroying after back runs the rest of the teardown against the released player, where
        // any invalid call fails the test.
        controller.destroy();
    }

    @Test
    public void backWithoutToneStillFinishes() {
        // No toggle happens here, so back runs with the tone never started and must still finish
        // the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
