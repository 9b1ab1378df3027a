/*
 * Lists the texts of one category from the local database, with the category name in the toolbar
 * and a banner ad that stays hidden until it loads. Tapping a row opens the detail screen for that
 * category and position and waits for a result. A returned message id is kept in msgIdToScroll and
 * used in onResume, which reloads the list, rebinds the adapter and scrolls. The layout manager's
 * scroll state is saved across recreation and reapplied in onResume before the reload.
 */
package com.quatanix.msjsmscom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.asha.nightowllib.NightOwl;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quatanix.msjsmscom.DBHelper.MyDatabase;
import com.quatanix.msjsmscom.adapter.TextAdapter;
import com.quatanix.msjsmscom.constants.Constants;
import com.quatanix.gathe.TextActivityDetail;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.gathe.utils.ItemClickSupport;
import com.quatanix.gathe.utils.Utils;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {

    private AdView mAdView;
    MyDatabase db;
    RecyclerView mRecyclerView;
    int catId;
    String comeFrom;
    /**
     * Each database load replaces this list rather than refilling it, so the adapter must be
     * rebuilt to show the new rows.
     */
    ArrayList<TextModel> texts = new ArrayList<>();
    TextAdapter mAdapter;
    private Parcelable mListState;
    LinearLayoutManager mLayoutManager;
    /**
     * Set from the detail screen's result and cleared once onResume uses it; 0 means nothing is
     * pending.
     */
    int msgIdToScroll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);// Must be called before super.onCreate() to set theme at AppCompatDelegate
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        NightOwl.owlAfterCreate(this);// Must be called after setContentView to paint background of the window

        db = new MyDatabase(this);
        // catId holds an int id and falls back to 0 when the extra is missing. The database
        // calls below take it as a string.
        catId = getIntent().getIntExtra("cat_name", 0);
        // String concatenation turns a null name into the text "null" instead of throwing.
        Utils.setToolbar(CategoryActivity.this, ""+db.getCat(catId).getName());
        texts = db.getNekatsByCategory(""+catId);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner stays hidden until onAdLoaded fires, so a failed or slow request leaves no
        // empty space.
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });

        mRecyclerView = findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new TextAdapter(this,texts, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                        Intent i = new Intent(CategoryActivity.this, TextActivityDetail.class);
                        i.putExtra("cat_name", catId);
                        i.putExtra("pos", position);
                        // Request code 1 is the only code onActivityResult handles.
                        startActivityForResult(i, 1);
                    }
                }
        );
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Save list state
        mListState = mLayoutManager.onSaveInstanceState();
        state.putParcelable("MsgsListState", mListState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Retrieve list state
        if(state != null)
            mListState = state.getParcelable("MsgsListState");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                // Falls back to 0, the "nothing to scroll" value, when the detail screen returns
                // no msg_id extra.
                msgIdToScroll = data.getIntExtra("msg_id",0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);

        // && binds tighter than ||, so while comeFrom is null this block runs whatever
        // msgIdToScroll holds. The saved scroll state is applied before the reload.
        if (comeFrom == null || comeFrom.equals("") && msgIdToScroll == 0){
            if (mListState != null) {
                mLayoutManager.onRestoreInstanceState(mListState);
            }
            // Clearing empties the list the current adapter still holds, before the field is
            // pointed at a fresh database result.
            texts.clear();
            texts = db.getNekatsByCategory(""+catId);
            mAdapter = new TextAdapter(this, texts, mRecyclerView);
            mAdapter.notifyDataSetChanged();
        }
        // Example: the detail screen returns msg_id 5. The list is reloaded, scrolled to adapter
        // position 5, and the value is reset so the next resume does not scroll again. When
        // comeFrom is null, the list has been loaded twice by this point.
        if (msgIdToScroll > 0){
            texts.clear();
            texts = db.getNekatsByCategory(""+catId);
            mAdapter = new TextAdapter(this,texts, mRecyclerView);
            mAdapter.notifyDataSetChanged();

            mRecyclerView.scrollToPosition(msgIdToScroll);
            msgIdToScroll =0;
        }else{
            // This also resets negative ids, so only a positive id ever triggers a scroll.
            msgIdToScroll = 0;
        }
        // Attaching the newly built adapter here is what makes the reloaded rows appear.
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
