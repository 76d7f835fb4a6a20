/*
 * Robolectric tests of the community screen backed by the Firebase database and auth. Before
 * launching the app through AppHost, each test empties the database and reseeds it. Setup writes
 * two channels, starts the app and opens the community screen from the drawer, so every test
 * begins on the channel list. Helpers read rows of the RecyclerView that shows channels on the
 * community screen and messages inside a channel. Other helpers tap rows with real touch events,
 * switch the network, and read stored values back through single-value listeners that complete
 * once the looper idles.
 */
package com.jalbemex.eigi;

import static com.jalbemex.eigi.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.jalbemex.eigi.data.ChannelData;
import com.jalbemex.eigi.data.MessageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Community channels and their messages, and the network state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {
    private ActivityController<? extends ActivityMain> controller;
    private ActivityMain main;

    /**
     * Runs before each test: clears the database root and signs out, then seeds the preferences
     * and the two channels before launch, so they are in place when the app starts.
     */
    @Before
    public void emptyDatabase() throws Exception {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        FirebaseAuth.getInstance().signOut();
        // hCommCnts starts at "1"; the first test checks what opening a channel writes back to it.
        prefs().edit().putBoolean("navigation_drawer_learned", true).putString("hCommCnts", "1").commit();
        channel(0, 3, "General");
        channel(1, 5, "Recipes");
        controller = launch();
        main = controller.get();
        // Every test starts from the channel list.
        click(main, R.id.d_community);
    }

    private static void channel(int key, int count, String title) {
        // The key is also passed as a string in the last ChannelData argument, and count is the
        // message count that the list displays for the channel.
        ref("channels/" + key).setValue(new ChannelData(count, title, "About " + title, null, "" + key));
    }

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    private static String post(String user, int likes, String title) {
        Map<String, Object> time = new HashMap<>();
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own time when
        // the message is written.
        time.put("timestamp", ServerValue.TIMESTAMP);
        // push() creates a new unique child key under channel 0's messages; the key is returned so
        // tests can read that message's fields later.
        DatabaseReference message = ref("channelsData/channel0").push();
        message.setValue(new MessageData(likes, title + " text", user, user, null, title, new HashMap<>(time)));
        return message.getKey();
    }

    private RecyclerView list() {
        // The same RecyclerView id holds channels on the community screen and messages inside a
        // channel.
        return (RecyclerView) main.findViewById(R.id.messageRecyclerView);
    }

    private View row(int position, int id) {
        // The row must be laid out: a position without a view holder yields null here.
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void tapRow(int position) {
        View row = list().findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the row's centre, 50 ms apart with no movement, are dispatched
        // through the list itself, so its touch listeners see a tap rather than a performClick.
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void network(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only going offline changes state, by removing the active network; network(true) just
        // rebroadcasts whatever state is current.
        if (!online)
            shadowOf(manager).setActiveNetworkInfo(null);
        // The connectivity broadcast is what prompts the app to check the network again.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void channelsShowTheirMessageCountsAndATapOpensTheChannel() throws Exception {
        assertEquals(main.getString(R.string.community), main.getSupportActionBar().getTitle());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        assertEquals("General", ((TextView) row(0, R.id.txtTitle)).getText().toString());
        // Channel 0 uses the new-messages format with 2 and 3, while channel 1 uses the plain
        // count format with 5.
        assertEquals(String.format(main.getString(R.string.cnt_mess_new), 2, 3), ((TextView) row(0, R.id.txtCount)).getText().toString());
        assertEquals(String.format(main.getString(R.string.cnt_mess), 5), ((TextView) row(1, R.id.txtCount)).getText().toString());
        screenshot(main.getWindow().getDecorView(), "community");
        // A pause and resume must not leave the loading spinner showing over a list that is
        // already filled.
        controller.pause().resume();
        idle();
        assertEquals("no spinner over the list after a resume", View.GONE, main.findViewById(R.id.progressBar).getVisibility());

        // This channel is written after launch, so the list must pick it up from the database
        // while it is showing.
        channel(2, 1, "News");
        idle();
        assertEquals("the list follows the database", 3, list().getAdapter().getItemCount());

        tapRow(1);
        assertTrue(shown(main) instanceof ChannelFragment);
        assertEquals("Recipes", main.getSupportActionBar().getTitle());
        // Opening Recipes rewrites the stored hCommCnts preference to this value.
        assertEquals("1,5,-1", prefs().getString("hCommCnts", null));
    }

    @Test
    public void offlineCommunityShowsTheNoticeAndAChannelIsLeft() throws Exception {
        tapRow(0);
        assertTrue(shown(main) instanceof ChannelFragment);
        // Going offline while a channel is open returns to the channel list.
        network(false);
        assertTrue("the channel is left", shown(main) instanceof CommunityFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtConnection).getVisibility());
        // The list becomes invisible rather than gone, and the connection notice is shown in its
        // place.
        assertEquals(View.INVISIBLE, list().getVisibility());
    }

    private AlertDialog messageDialog(int id, int position) {
        // A negative position clicks a view of the activity, such as the add button; otherwise it
        // clicks the view with that id inside the row at position.
        if (position < 0)
            click(main, id);
        else {
            row(position, id).performClick();
            idle();
        }
        // The dialog opened by the click is taken as the latest dialog shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void signedInUserAddsEditsVotesSortsAndDeletesMessages() throws Exception {
        // Both messages are posted by another user before the channel opens; bob keeps the key of
        // the second one.
        post("u2", -3, "Most liked");
        String bob = post("u2", 0, "Oats");
        tapRow(0);
        assertEquals(2, list().getAdapter().getItemCount());
        // No one is signed in yet, so the owner controls of another user's message stay hidden.
        assertEquals(View.GONE, row(1, R.id.owner_stuff).getVisibility());

        click(main, R.id.fab_add);
        assertTrue(snackbars(main).contains(main.getString(R.string.must_login)));
        shadowOf(main).clickMenuItem(R.id.action_login);
        // Login starts the sign-in activity for a result. The test signs the user in itself, then
        // hands RESULT_OK back as a finished sign-in would.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.firebase.ui.auth.SIGN_IN", login.intent.getAction());
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ann", null));
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(snackbars(main).contains(String.format(main.getString(R.string.welcome_user), "Ann")));
        // Signing in stores the user's name under users/<uid>.
        assertEquals("Ann", value("users/u1/name"));

        AlertDialog dialog = messageDialog(R.id.fab_add, -1);
        TextInputLayout text = (TextInputLayout) dialog.findViewById(R.id.wrp_text);
        TextInputLayout title = (TextInputLayout) dialog.findViewById(R.id.wrp_title);
        // Saving with both fields empty reports the text error first; the title error appears only
        // after the text is filled in.
        ok(dialog);
        assertEquals(main.getString(R.string.empty_text), text.getError().toString());
        ((EditText) dialog.findViewById(R.id.edt_text)).setText("Try barley");
        assertNull("typing clears the error", text.getError());
        ok(dialog);
        assertEquals(main.getString(R.string.empty_title), title.getError().toString());
        ((EditText) dialog.findViewById(R.id.edt_title)).setText("Tip");
        assertNull(title.getError());
        ok(dialog);
        assertFalse(dialog.isShowing());
        // The new message comes third, after the two posted earlier, and its owner controls are
        // shown to its author.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("Tip", ((TextView) row(2, R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, row(2, R.id.owner_stuff).getVisibility());
        // The channel list now shows channel 0 in the new-messages format with 1 and 4.
        assertEquals(String.format(main.getString(R.string.cnt_mess_new), 1, 4), countOfChannel0());

        // Editing opens the same dialog, prefilled with the message's current text.
        dialog = messageDialog(R.id.imgEdit, 2);
        assertEquals("Try barley", ((EditText) dialog.findViewById(R.id.edt_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_text)).setText("Try pearled barley");
        ok(dialog);
        assertEquals("Try pearled barley", ((TextView) row(2, R.id.txtText)).getText().toString());

        // Voting on the other user's message makes the row show 1 like and the voted background,
        // while the stored likes field reads -1. The message key is also added to the
        // comma-separated list under users/u1/votes.
        row(1, R.id.imgLike).performClick();
        idle();
        assertEquals(String.format(main.getString(R.string.cnt_likes), 1), ((TextView) row(1, R.id.txtCount)).getText().toString());
        assertEquals(R.drawable.back_voted, drawableRes(row(1, R.id.imgLike).getBackground()));
        assertEquals(-1L, value("channelsData/channel0/" + bob + "/likes"));
        assertTrue(Arrays.asList(((String) value("users/u1/votes")).split(",")).contains(bob));
        row(1, R.id.imgLike).performClick();
        idle();
        assertEquals("voting twice takes the vote back", String.format(main.getString(R.string.cnt_likes), 0),
                ((TextView) row(1, R.id.txtCount)).getText().toString());
        // Voting on one's own message is refused with a snackbar.
        row(2, R.id.imgLike).performClick();
        idle();
        assertTrue(snackbars(main).contains(main.getString(R.string.not_own_msg)));

        // The adapter is kept so the test can check later that the one replaced by sorting no
        // longer changes.
        RecyclerView.Adapter<?> byDate = list().getAdapter();
        // The first sort puts Most liked before Oats. The second sort click comes before the
        // delete below, which again addresses the own message at row 2.
        shadowOf(main).clickMenuItem(R.id.action_sort);
        idle();
        assertEquals("Most liked", ((TextView) row(0, R.id.txtTitle)).getText().toString());
        assertEquals("Oats", ((TextView) row(1, R.id.txtTitle)).getText().toString());
        shadowOf(main).clickMenuItem(R.id.action_sort);
        idle();

        // Confirms deletion of the own message at row 2.
        messageDialog(R.id.imgDelete, 2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, list().getAdapter().getItemCount());
        // byDate still counts three, so only the current adapter follows the database.
        assertEquals("a replaced list stops following the database", 3, byDate.getItemCount());
        // Back on the channel list, channel 0 is shown in the plain count format with 3.
        assertEquals(String.format(main.getString(R.string.cnt_mess), 3), countOfChannel0());

        // Logging out signs out of Firebase and shows a goodbye snackbar with the user's name.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(snackbars(main).contains(String.format(main.getString(R.string.goodbye_user), "Ann")));
    }

    /** The value stored at path, as the database reads it back. */
    private static Object value(String path) {
        // A one-element array lets the anonymous listener hand the value back; it stays null if
        // the callback has not run.
        final Object[] value = new Object[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Firebase returns whole numbers as Long, which is why the likes assertion
                // compares against -1L.
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper is what delivers the single-value callback before the value is
        // returned.
        idle();
        return value[0];
    }

    /** The message count the community list shows for channel 0. */
    private String countOfChannel0() {
        // Goes back to the channel list to read channel 0's count, then reopens channel 0 so the
        // calling test carries on inside the channel.
        main.onBackPressed();
        idle();
        String count = ((TextView) row(0, R.id.txtCount)).getText().toString();
        tapRow(0);
        return count;
    }
}
