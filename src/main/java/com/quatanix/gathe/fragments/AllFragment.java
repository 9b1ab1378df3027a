/*
 * Shows every text from MyDatabase in a paged RecyclerView: it loads ten rows first, then ten more
 * each time the adapter asks for more, after a two-second delay during which a null entry shows as
 * a progress row. Tapping a row opens TextActivityDetail at that position, sometimes after an
 * interstitial ad whose close handler opens the same screen using the position saved in go_to. A
 * msg_id returned by the detail screen makes onResume reload enough rows and scroll to it. The
 * first visible row is kept in Constants.LAST_POSITION across pauses.
 */
package com.quatanix.gathe.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.R;
import com.quatanix.gathe.TextActivityDetail;
import com.quatanix.gathe.adapter.TextAdapter;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.gathe.utils.ItemClickSupport;
import com.quatanix.gathe.utils.OnLoadMoreListener;

import java.util.List;
import java.util.Random;

public class AllFragment extends Fragment implements View.OnClickListener {

    List<TextModel> texts;
    TextAdapter mAdapter;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    private Parcelable mListState;
    MyDatabase db;
    int msgIdToScroll;
    String comeFrom;
    private InterstitialAd mInterstitialAd;
    /**
     * Position of the last tapped row; onAdClosed reads it after the click handler has already
     * returned, so it must be set before the ad is shown.
     */
    int go_to = 0;
    int allowShow = 0;
    /**
     * Counts the interstitials shown by this fragment instance; the click handler stops showing
     * them once the count reaches 6.
     */
    private int ad_show_count = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public AllFragment() {
    }

    public AllFragment newInstance() {
        return new AllFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        db = new MyDatabase(getActivity());
        // First page: 10 rows from offset 0. The load-more callback appends later pages to this
        // same list, which the adapter also holds, so the list must not be replaced.
        texts = db.getAllNekats("LIMIT 10", " OFFSET 0");
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a fresh ad for the next tap, then opens the detail screen the ad
                // delayed, with request code 1 so onActivityResult handles its reply.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                Intent intent = new Intent(getContext(), TextActivityDetail.class);
                intent.putExtra("pos", go_to);
                intent.putExtra("activityType", "all");
                startActivityForResult(intent, 1);
            }
        });
        mRecyclerView = view.findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new TextAdapter(getActivity(), texts, mRecyclerView);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add null , so the adapter will check view_type and show progress bar at bottom
                texts.add(null);
                // The insert notification is posted rather than made at once, so it runs after the
                // RecyclerView pass that triggered load more.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemInserted(texts.size() - 1);
                    }
                });
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //remove progress item
                        texts.remove(texts.size() - 1);
                        mAdapter.notifyItemRemoved(texts.size());
                        // With the progress row removed, the list size equals the number of rows
                        // loaded, so it serves as the next offset; for example, 20 rows loaded
                        // gives OFFSET 20.
                        int start = texts.size();
                        List<TextModel> nextPage = db.getAllNekats("LIMIT 10", " OFFSET " + start);
                        for (TextModel text : nextPage) {
                            texts.add(text);
                            mAdapter.notifyItemInserted(texts.size() - 1);
                        }
                        // Clears the adapter's loading state so that reaching the end again can
                        // fire onLoadMore once more.
                        mAdapter.setLoaded();
                    }
                }, 2000);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                go_to = position;
                Random r = new Random();
                int low = 10;
                int high = 100;
                // nextInt(90) + 10 gives 10..99, and only 61..99 pass the check below: 39 of 90
                // values, so about 43% of taps show an ad, provided one is loaded and fewer than
                // six have been shown.
                allowShow = r.nextInt(high - low) + low;
                if (mInterstitialAd.isLoaded() && ad_show_count<6 && allowShow>60) {
                    ad_show_count = ad_show_count+1;
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    Intent intent = new Intent(getContext(), TextActivityDetail.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("activityType", "all");
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Constants.LAST_POSITION is static and written in onPause, so a newly created fragment
        // starts near where the previous one stood.
        mRecyclerView.scrollToPosition(Constants.LAST_POSITION);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The layout manager's scroll state is saved under MsgsListState, read back in
        // onActivityCreated and applied in onResume.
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
                // msg_id defaults to 0, which onResume treats as no scroll request.
                msgIdToScroll = data.getIntExtra("msg_id", 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Constants.LAST_POSITION = mLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because && binds tighter than ||, the saved state is restored whenever comeFrom is null,
        // whatever msgIdToScroll holds.
        if ((comeFrom == null || comeFrom.equals("") && msgIdToScroll == 0) && mListState != null) {
            mLayoutManager.onRestoreInstanceState(mListState);
        }
        if (msgIdToScroll > 0) {
            texts.clear();
            // Loads rows 0..msgIdToScroll so the target row exists before scrolling. For example,
            // msg_id 25 loads 26 rows, while any id up to 9 loads the normal first page of 10.
            int limit = msgIdToScroll + 1;
            List<TextModel> reloaded;
            if (limit <= 10) {
                reloaded = db.getAllNekats("LIMIT 10", " OFFSET 0");
            } else {
                reloaded = db.getAllNekats("LIMIT " + limit, " OFFSET 0");
            }
            texts.addAll(reloaded);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(msgIdToScroll);
            msgIdToScroll = 0;
        } else {
            msgIdToScroll = 0;
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {

    }


}
