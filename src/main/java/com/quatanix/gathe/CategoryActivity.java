/*
 * Lists the texts of one category from the local database and opens a detail screen for a tapped
 * row. On return it either restores the saved scroll state or scrolls to the row the detail screen
 * reports. The category id comes in as the int extra "cat_name" and is used for both the toolbar
 * title and the query. A tap starts the detail screen with request code 1. A successful result
 * puts "msg_id" into msgIdToScroll, which onResume consumes. The layout manager state is saved
 * under "MsgsListState" and reapplied in onResume.
 */
package com.quatanix.gathe;

import android.app.Activity;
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
import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.adapter.TextAdapter;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.gathe.utils.ItemClickSupport;
import com.quatanix.gathe.utils.Utils;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity{

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    TextAdapter mAdapter;

    int catId;
    String comeFrom;
    MyDatabase db;
    private AdView mAdView;
    ArrayList<TextModel> texts = new ArrayList<TextModel>();
    private Parcelable mListState;
    int msgIdToScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        NightOwl.owlAfterCreate(this);

        db = new MyDatabase(this);

        // Defaults to 0 when the extra is absent.
        catId = getIntent().getIntExtra("cat_name",0);
        Utils.setToolbar(this,""+db.getCat(catId).getName());
        // The query takes the id as text, so id 5 is passed as "5".
        texts= db.getNekatsByCategory(""+catId);

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        mAdView.loadAd(adRequest);
        // The ad stays hidden until onAdLoaded makes it visible, and a failed load keeps it
        // hidden.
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

        mAdapter = new TextAdapter(this,texts,mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // The tapped position goes to the detail screen as "pos" together with the category id.
        // Request code 1 is the one onActivityResult checks for.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        Intent intent = new Intent(CategoryActivity.this, TextActivityDetail.class);
                        intent.putExtra("cat_name", catId);
                        intent.putExtra("pos", position);
                        startActivityForResult(intent, 1);

                    }
                }
        );

    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // The scroll state is kept in a field as well as in the bundle, so onResume can reapply it
        // without reading the bundle.
        mListState = mLayoutManager.onSaveInstanceState();
        state.putParcelable("MsgsListState", mListState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        if(state != null)
            mListState = state.getParcelable("MsgsListState");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1 with RESULT_OK sets the scroll target. Any other result
        // leaves it unchanged.
        if (requestCode == 1)
            if(resultCode == Activity.RESULT_OK)
                msgIdToScroll = data.getIntExtra("msg_id",0);


    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);

        // && binds tighter than ||, so this reads comeFrom == null || (comeFrom.equals("") &&
        // msgIdToScroll == 0). comeFrom is not assigned in this class, so it stays null and this
        // block runs on every resume.
        if(comeFrom ==null || comeFrom.equals("") && msgIdToScroll ==0 )
        {
            // The saved scroll state is reapplied before the list is reloaded.
            if (mListState != null)
                mLayoutManager.onRestoreInstanceState(mListState);

            // The old list is cleared, then the field is pointed at a fresh query result, and a
            // new adapter is built over that result.
            texts.clear();
            texts= db.getNekatsByCategory(""+catId);
            mAdapter = new TextAdapter(this,texts,mRecyclerView);
            mAdapter.notifyDataSetChanged();

        }
        // A positive target means the detail screen reported a row. The list is reloaded and
        // scrolled so that position is visible; msg_id 7 scrolls to index 7. The target is then
        // reset to 0 so later resumes don't scroll again.
        if(msgIdToScroll>0)
        {
            texts.clear();
            texts= db.getNekatsByCategory(""+catId);
            mAdapter = new TextAdapter(this,texts,mRecyclerView);
            mAdapter.notifyDataSetChanged();

            mRecyclerView.scrollToPosition(msgIdToScroll);

            msgIdToScroll=0;
        }
        else msgIdToScroll=0;

        // The adapter built above only takes effect once it is attached here.
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
