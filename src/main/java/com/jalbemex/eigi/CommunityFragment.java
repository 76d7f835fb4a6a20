/*
 * Lists the community channels stored under the "channels" node of the Firebase database, with a
 * progress bar while loading and a connection message when offline. onAttach stores the host
 * activity and loads the remembered per-channel counts. onCreate builds one ChannelAdapter with an
 * AutoScrollObserver for the life of the fragment, and onCreateView attaches them to a new
 * RecyclerView together with a ChannelClickListener. Connectivity arrives through onResult or is
 * checked in onResume, and updateVisibility switches the views to match.
 */
package com.jalbemex.eigi;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbemex.eigi.data.ChannelData;
import com.jalbemex.eigi.data.ChannelViewHolder;
import com.jalbemex.eigi.tools.AppUtils;
import com.jalbemex.eigi.tools.RecyclerItemClickListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class CommunityFragment extends Fragment implements BooleanCallback {

    RecyclerView messageList;
    ActivityMain activity;
    FirebaseRecyclerAdapter<ChannelData, ChannelViewHolder> adapter;
    LinearLayoutManager layoutManager;
    private View connectionText;
    /**
     * Shown while online until ChannelAdapter binds a row, which sets it to GONE.
     */
    View progressBar;
    private DatabaseReference databaseRef;
    /**
     * True when the network was reachable at the last check. It decides whether the list or the
     * connection message is visible.
     */
    private boolean online;

    /**
     * Online shows the progress bar and the list. Offline hides the progress bar and makes the
     * list INVISIBLE, so the list keeps its layout space behind the connection message.
     */
    private void updateVisibility() {
        if (online) {
            progressBar.setVisibility(View.VISIBLE);
            connectionText.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            connectionText.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResult(boolean result) {
        online = result;
        updateVisibility();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The rest of the fragment relies on this cast, so the host must be an ActivityMain.
        // Counts are loaded here so ChannelAdapter finds them at the first bind.
        activity = (ActivityMain) getActivity();

        activity.settings.loadCommunityCounts(PreferenceManager
                .getDefaultSharedPreferences(activity));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        databaseRef = FirebaseDatabase.getInstance().getReference();
        // Because they are created in onCreate rather than onCreateView, the adapter and its
        // observer outlive view recreation and are reused by each new RecyclerView.
        adapter = new ChannelAdapter(this, ChannelData.class, R.layout.item_channel,
                ChannelViewHolder.class, databaseRef.child("channels"));
        adapter.registerAdapterDataObserver(new AutoScrollObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_community, container, false);
        activity.setTitleText(getString(R.string.community));

        progressBar = rootView.findViewById(R.id.progressBar);
        connectionText = rootView.findViewById(R.id.txtConnection);
        messageList = (RecyclerView)rootView.findViewById(R.id.messageRecyclerView);

        layoutManager = new LinearLayoutManager(activity);
        messageList.setLayoutManager(layoutManager);

        messageList.addOnItemTouchListener(
                new RecyclerItemClickListener(activity, messageList, new ChannelClickListener(this))
        );
        messageList.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the adapter's creation in onCreate. FirebaseUI's cleanup stops the adapter
        // listening to the database.
        adapter.cleanup();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked again on every resume, because it may have changed while the
        // fragment was paused. The rows are redrawn so that binding hides the progress bar again.
        online = AppUtils.isNetworkAvailable(activity);
        updateVisibility();
        adapter.notifyDataSetChanged();
    }
}
