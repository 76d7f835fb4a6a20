// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: shows a query's children in a RecyclerView and follows their changes.
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final Query query;
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    /**
     * Here the adapter follows whole values of the query and diffs them in apply; FirebaseUI's
     * adapter instead follows the query's child added, changed, moved and removed events.
     */
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            apply(snapshot);
        }

        @Override
        public void onCancelled(DatabaseError error) {
            FirebaseRecyclerAdapter.this.onCancelled(error);
        }
    };

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, Query ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.query = ref;
        ref.addValueEventListener(listener);
    }

    /** Removed children first, then a full refresh if the rest changed order, then inserted and changed ones. */
    private void apply(DataSnapshot snapshot) {
        List<DataSnapshot> next = new ArrayList<>();
        Map<String, Integer> nextIndex = new HashMap<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            nextIndex.put(child.getKey(), next.size());
            next.add(child);
        }
        List<String> kept = new ArrayList<>();
        for (int i = snapshots.size() - 1; i >= 0; i--) {
            if (nextIndex.containsKey(snapshots.get(i).getKey())) {
                kept.add(0, snapshots.get(i).getKey());
            } else {
                snapshots.remove(i);
                notifyItemRemoved(i);
            }
        }
        List<String> keptInNewOrder = new ArrayList<>();
        for (DataSnapshot child : next)
            if (kept.contains(child.getKey()))
                keptInNewOrder.add(child.getKey());
        boolean reordered = !kept.equals(keptInNewOrder);
        // Any change in the order of kept children leads to one notifyDataSetChanged here, whereas
        // FirebaseUI reports each move with notifyItemMoved.
        if (reordered) {
            snapshots.clear();
            for (String key : keptInNewOrder)
                snapshots.add(next.get(nextIndex.get(key)));
            notifyDataSetChanged();
        }
        for (int i = 0; i < next.size(); i++) {
            DataSnapshot child = next.get(i);
            if (!kept.contains(child.getKey())) {
                snapshots.add(i, child);
                notifyItemInserted(i);
            } else {
                DataSnapshot old = snapshots.set(i, child);
                if (!reordered && !Objects.equals(old.getValue(), child.getValue()))
                    notifyItemChanged(i);
            }
        }
    }

    public void cleanup() {
        query.removeEventListener(listener);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    public T getItem(int position) {
        return snapshots.get(position).getValue(modelClass);
    }

    public DatabaseReference getRef(int position) {
        return snapshots.get(position).getRef();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            Constructor<VH> constructor = viewHolderClass.getConstructor(View.class);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        populateViewHolder(viewHolder, getItem(position), position);
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    protected void onCancelled(DatabaseError error) {
        Log.w("FirebaseRecyclerAdapter", error.getMessage());
    }
}
