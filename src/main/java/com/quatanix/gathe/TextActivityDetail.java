/*
 * Picks a list of texts from the intent extras and lays it out in a horizontal RecyclerView that
 * snaps one page at a time. The field pos is the single record of which text is shown. Swipes
 * update it through the scroll listener, and the previous and next buttons move it through show.
 * onBackPressed reports it back, also when the toolbar's up arrow is tapped. texts must be filled
 * before the buttons can act, since show checks bounds against it.
 */
package com.quatanix.gathe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.asha.nightowllib.NightOwl;
import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.adapter.TextAdapter;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.gathe.utils.Utils;

import java.util.List;

/**
 * Shows one text at a time, from position pos of the list its caller names: the texts of the
 * category in cat_name, all texts when activityType is "all", or the list in data. Back returns
 * RESULT_OK with msg_id, the position shown, for the caller to scroll to.
 */
public class TextActivityDetail extends AppCompatActivity {

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    List<TextModel> texts;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(Constants.theme);
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        NightOwl.owlAfterCreate(this);

        Utils.setToolbar(this, getString(R.string.app_name));

        Intent intent = getIntent();
        MyDatabase db = new MyDatabase(this);
        // cat_name is checked before activityType; its int value is passed to getNekatsByCategory
        // as a string. With neither extra, the caller must have put a parcelable list under data.
        if (intent.hasExtra("cat_name")) {
            texts = db.getNekatsByCategory("" + intent.getIntExtra("cat_name", 0));
        } else if ("all".equals(intent.getStringExtra("activityType"))) {
            texts = db.getAllNekats("", "");
        } else {
            texts = intent.getParcelableArrayListExtra("data");
        }
        // Defaults to 0, the first text, when the caller sends no pos.
        pos = intent.getIntExtra("pos", 0);

        mRecyclerView = findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(new TextAdapter(this, texts, mRecyclerView));
        // PagerSnapHelper makes each swipe settle on a single whole item, so one text fills the
        // screen.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        // A swipe settles on one text, which becomes the position shown.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Read on every state change but kept only once scrolling is idle and an item is
                // fully visible; mid-swipe no item may be fully visible and NO_POSITION comes
                // back.
                int shown = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && shown != RecyclerView.NO_POSITION) {
                    pos = shown;
                }
            }
        });
        // Jumps without animation to the starting text.
        mRecyclerView.scrollToPosition(pos);

        // With SHOW_CONTROLS false the buttons take no space, and swiping is the only way to move.
        findViewById(R.id.controls).setVisibility(Constants.SHOW_CONTROLS ? View.VISIBLE : View.GONE);
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(pos - 1);
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(pos + 1);
            }
        });
    }

    /**
     * Out-of-range positions are ignored, so previous at the first text or next at the last does
     * nothing; with 5 texts, next from pos 4 asks for 5 and is dropped.
     */
    private void show(int position) {
        if (position >= 0 && position < texts.size()) {
            pos = position;
            mRecyclerView.scrollToPosition(pos);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK, new Intent().putExtra("msg_id", pos));
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow that Utils.setToolbar turns on behaves like back, so it also returns pos.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
