/*
 * Lists the texts MyDatabase returns as favorites, or shows a placeholder icon and text in place
 * of the RecyclerView when there are none. Tapping a row passes the whole list and the tapped
 * position to TextActivityDetail with request code 1, and onActivityResult stores any returned
 * msg_id. onResume reloads the favorites, builds a new TextAdapter4 over them, scrolls to the
 * returned position when one is set and updates the placeholder, so changes made in the detail
 * screen show on return.
 */
package com.quatanix.gathe.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.R;
import com.quatanix.gathe.TextActivityDetail;
import com.quatanix.gathe.adapter.TextAdapter4;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.gathe.utils.ItemClickSupport;

import java.util.ArrayList;

public class FavsFragment extends Fragment {

    /**
     * Each reload replaces this list with a new one. The click handler reads the field when it is
     * called, so it always sends the current list.
     */
    ArrayList<TextModel> texts = new ArrayList<>();
    TextAdapter4 mAdapter;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    private Parcelable mListState;
    private MyDatabase db;
    String comeFrom;
    int msgIdToScroll;
    ImageView fav_icon;
    TextView no_fav_tv;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favs, container, false);
        db = new MyDatabase(getContext());
        mRecyclerView = view.findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        fav_icon = view.findViewById(R.id.fav_icon);
        no_fav_tv = view.findViewById(R.id.no_fav_tv);
        texts = db.getFavorites();
        // The list is set up on both paths, so favorites added elsewhere show on return.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(getContext(), TextActivityDetail.class);
                intent.putParcelableArrayListExtra("data", texts);
                intent.putExtra("pos", position);
                startActivityForResult(intent, 1);
            }
        });
        if (texts.size() > 0) {
            fav_icon.setVisibility(View.GONE);
            no_fav_tv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter = new TextAdapter4(getActivity(), texts, fav_icon, no_fav_tv);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // With no favorites, the placeholder shows and the list stays hidden. The adapter is
            // set in onResume.
            fav_icon.setVisibility(View.VISIBLE);
            no_fav_tv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mListState = mLayoutManager.onSaveInstanceState();
        bundle.putParcelable("MsgsListState", mListState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable("MsgsListState");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                msgIdToScroll = data.getIntExtra("msg_id", 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because && binds tighter than ||, a null comeFrom always takes this branch and reloads
        // the favorites.
        if (comeFrom == null || comeFrom.equals("") && msgIdToScroll == 0) {
            if (mListState != null) {
                mLayoutManager.onRestoreInstanceState(mListState);
            }
            texts.clear();
            // A new list and a new adapter replace the old ones; the adapter reaches the
            // RecyclerView only through the setAdapter call below.
            texts = db.getFavorites();
            mAdapter = new TextAdapter4(getActivity(), texts, fav_icon, no_fav_tv);
            mAdapter.notifyDataSetChanged();
        }
        if (msgIdToScroll > 0) {
            texts.clear();
            texts = db.getFavorites();
            mAdapter = new TextAdapter4(getActivity(), texts, fav_icon, no_fav_tv);
            mAdapter.notifyDataSetChanged();
            // The target is clamped to the last row, since msg_id can exceed the reloaded list;
            // for example, msg_id 7 with 5 favorites scrolls to row 4.
            if (msgIdToScroll >= texts.size() - 1) {
                mRecyclerView.scrollToPosition(texts.size() - 1);
            } else {
                mRecyclerView.scrollToPosition(msgIdToScroll);
            }
            msgIdToScroll = 0;
        } else {
            msgIdToScroll = 0;
        }
        mRecyclerView.setAdapter(mAdapter);
        // Visibility is recomputed from the reloaded list, so the placeholder returns once no
        // favorites are left.
        boolean empty = texts.isEmpty();
        fav_icon.setVisibility(empty ? View.VISIBLE : View.GONE);
        no_fav_tv.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
