/*
 * Shows one message channel backed by a Firebase database path, lists its messages through a
 * Firebase recycler adapter, and lets a signed-in user add, edit and sort them. The host activity
 * is captured in onAttach. onCreate then picks the channel number, builds the database reference
 * and adapter, and loads the current user. onCreateView attaches that adapter to the list. Sign-in
 * runs through FirebaseUI with request code 100, and a successful result reloads user, which
 * decides whether login or logout appears in the menu. The click listener objects made here call
 * back into this fragment for dialogs, login checks and user data.
 */
package com.jalbemex.eigi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalbemex.eigi.data.MessageData;
import com.jalbemex.eigi.data.MessageViewHolder;
import com.jalbemex.eigi.data.UserData;
import com.jalbemex.eigi.tools.ChannelTools;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;

public class ChannelFragment extends Fragment implements BooleanCallback {

	/**
	 * Channel number; it selects the database path and is kept when the fragment is recreated.
	 */
	public int curItem;

	/**
	 * curText becomes the screen title; curDesc is only read from the arguments in onResume and is
	 * not saved with the instance state.
	 */
	String curText, curDesc;

	ActivityMain activity;
	DatabaseReference channelRef;
	FirebaseRecyclerAdapter<MessageData, MessageViewHolder> adapter;
	ChannelTools channelTools;
	LinearLayoutManager layoutManager;
	RecyclerView recyclerView;
	FirebaseAuth auth;
	FirebaseUser user;
	UserData userData = new UserData();
	View progressBar;
	float density;

	/**
	 * True selects the plain channel query, false the query ordered by likes; the flag also picks
	 * the sort menu title.
	 */
	private boolean sortByPopularity;

	ArrayList<String> selectedIds = new ArrayList<String>();

	View.OnClickListener deleteClickListener, voteClickListener, messageClickListener;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		sortByPopularity = true;

		density = getResources().getDisplayMetrics().density;
		auth = FirebaseAuth.getInstance();

		messageClickListener = new MessageClickListener(this);
		deleteClickListener = new DeleteClickListener(this);
		voteClickListener = new VoteClickListener(this);

		// This runs after activity was set in onAttach; the view does not exist yet, so
		// isVisible() is false and no welcome message is shown at this point.
		loadCurrentUser();

		// Saved state wins over arguments, so a recreated fragment keeps its channel; with
		// neither, curItem stays 0 and curText stays null.
		if (savedInstanceState != null)
		{
			curItem = savedInstanceState.getInt("curItem");
			curText = savedInstanceState.getString("curText");
		}
		else
		{
			Bundle args = getArguments();
			if (args != null)
			{
				curItem = args.getInt("curItem");
				curText = args.getString("curText");
			}
		}
		// For example, curItem 3 reads from channelsData/channel3.
		channelRef = FirebaseDatabase.getInstance().getReference("channelsData/channel" + curItem);
		setupAdapter(channelRef);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.frag_channel, container, false);

		progressBar = rootView.findViewById(R.id.progressBar);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.messageRecyclerView);

		// Stays visible until ChannelDataListener reports the first load after onResume.
		progressBar.setVisibility(View.VISIBLE);
		channelTools = new ChannelTools(activity);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		rootView.findViewById(R.id.fab_add).setOnClickListener(new AddMessageClickListener(this));

		return rootView;
	}

	/**
	 * Builds a fresh adapter over the given query and adds an observer that scrolls when items are
	 * inserted; the sort toggle cleans up the old adapter before calling this, since the field is
	 * overwritten.
	 */
	private void setupAdapter(Query groupRef)
	{
		adapter = new MessageAdapter(this, MessageData.class, R.layout.item_message, MessageViewHolder.class, groupRef);
		adapter.registerAdapterDataObserver(new ScrollOnInsertObserver(this));
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The cast assumes the host is ActivityMain; every later use of activity relies on this
		// running before onCreate.
		activity = (ActivityMain) getActivity();
	}

	/**
	 * A null msg opens the add form with empty fields; a message fills both fields and titles the
	 * dialog for editing.
	 */
	void showMessageDialog(MessageData msg)
	{
		View dlgView = LayoutInflater.from(activity).inflate(R.layout.dlg_message, null);
		EditText edtTitle = (EditText) dlgView.findViewById(R.id.edt_title);
		EditText edtText = (EditText) dlgView.findViewById(R.id.edt_text);

		if (msg != null)
		{
			edtTitle.setText(msg.getTitle());
			edtText.setText(msg.getText());
		}

		TextInputLayout wrapText = (TextInputLayout) dlgView.findViewById(R.id.wrp_text);
		TextInputLayout wrapTitle = (TextInputLayout) dlgView.findViewById(R.id.wrp_title);

		AlertDialog dlg = new AlertDialog.Builder(activity, activity.lightTheme ? R.style.AppThemeLightDialog : R.style.AppThemeDarkDialog).
				setTitle(msg == null ? R.string.add_msg : R.string.edt_msg).setIcon(R.drawable.ic_file).setView(dlgView).
				setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).show();
		// The OK listener is set after show(), because getButton returns the button only once the
		// dialog is shown; replacing it also stops the dialog from closing automatically when OK
		// is pressed.
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new SaveMessageClickListener(this, edtText, wrapText, edtTitle, wrapTitle, msg, dlg));
	}

	/**
	 * Returns whether a user is cached; when none is, it also shows a prompt whose action runs
	 * LoginClickListener.
	 */
	final boolean isLoggedIn()
	{
		if (user == null)
		{
			activity.showMessageWithAction(activity.getString(R.string.must_login),
					activity.getString(R.string.login), new LoginClickListener(this));
			return false;
		}
		return true;
	}

	/**
	 * Logs a login analytics event and opens the FirebaseUI sign-in screen with the password and
	 * google.com providers; the result returns to onActivityResult under request code 100.
	 */
	final void startLogin()
	{
		Bundle bundle = new Bundle();
		activity.analytics.logEvent("login", bundle);
		startActivityForResult(
				AuthUI.getInstance (FirebaseApp.getInstance ()).createSignInIntentBuilder ().setProviders (
					"password", "google.com").setTheme(
							activity.lightTheme ? R.style.AppThemeLightDialog : R.style.AppThemeDarkDialog).build(),
				100);
	}

	/**
	 * Refreshes user from FirebaseAuth; when someone is signed in, it also starts a one-time read
	 * of users/<uid>, which UserDataListener handles with the same reference.
	 */
	private void loadCurrentUser()
	{
		user = auth.getCurrentUser();
		if (user != null)
		{
			if (isVisible())
				activity.showMessage(String.format(activity.getString(R.string.welcome_user), user.getDisplayName()));
			DatabaseReference ref = FirebaseDatabase.getInstance().getReference("users").child(user.getUid());
			ref.addListenerForSingleValueEvent(new UserDataListener(this, ref));
		}
	}

	/**
	 * Requires a signed-in user, because user is dereferenced; returns null when the profile has
	 * no photo.
	 */
	@Nullable
	final String getPhotoUrl()
	{
		Uri photoUrl = user.getPhotoUrl();
		return photoUrl != null ? photoUrl.toString() : null;
	}

	/**
	 * On failure, this screen is popped off the back stack only when there is an entry to pop.
	 */
	@Override
	public void onResult(boolean success)
	{
		if (!success && getFragmentManager().getBackStackEntryCount() > 0)
			getFragmentManager().popBackStack();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Must match the request code passed in startLogin.
		if (requestCode == 100)
		{
			if (resultCode == Activity.RESULT_OK)
				loadCurrentUser();
			else
				activity.showMessage(activity.getString(R.string.login_fail));
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.channel, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Exactly one of login and logout is shown, depending on whether user is set.
		menu.findItem(R.id.action_login).setVisible(user == null);
		menu.findItem(R.id.action_logout).setVisible(user != null);
		menu.findItem(R.id.action_sort).setTitle(sortByPopularity ? R.string.sort_by_popularity : R.string.sort_by_date);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		if (item.getItemId() == R.id.action_login)
			startLogin();

		else if (item.getItemId() == R.id.action_logout)
		{
			// An empty name is passed when no user is cached, so this line never hands null to the
			// completion listener.
			String userName = user != null ? user.getDisplayName() : "";
			AuthUI.getInstance(FirebaseApp.getInstance()).signOut(activity).addOnCompleteListener(new SignOutCompleteListener(this, userName));
		}
		else if (item.getItemId() == R.id.action_sort)
		{
			sortByPopularity = !sortByPopularity;
			// The old adapter is detached and stops listening, a new one is built for the new flag
			// and then attached.
			recyclerView.setAdapter(null);
			adapter.cleanup();
			// For example, toggling from true to false makes the new adapter read channelRef
			// ordered by the likes child.
			if (sortByPopularity)
				setupAdapter(channelRef);
			else
				setupAdapter(channelRef.orderByChild("likes"));
			recyclerView.setAdapter(adapter);
		}
		else
			handled = super.onOptionsItemSelected(item);

		return handled;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Arguments override the values restored in onCreate each time the screen resumes.
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			curItem = bundle.getInt("curItem");
			curText = bundle.getString("curText");
			curDesc = bundle.getString("curDesc");
		}
		activity.setTitleText(curText);

		// A new single read starts on every resume; its only effect is hiding the progress bar.
		channelRef.addListenerForSingleValueEvent(new ChannelDataListener(this));
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only curItem and curText are saved; onCreate reads them back under the same keys.
		outState.putInt("curItem", curItem);
		outState.putString("curText", curText);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the adapter's database listening when the fragment is destroyed.
		adapter.cleanup();
	}
}
