/*
 * Builds the category screen. onCreateView reads every category from the database, shows them in a
 * vertical list and routes taps through ItemClickSupport to CategoryActivity. The categories field
 * is shared by the adapter and the click listener, so a tapped position maps to the same row the
 * adapter drew.
 */
package com.quatanix.gathe.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatanix.gathe.CategoryActivity;
import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.R;
import com.quatanix.gathe.adapter.CategoryAdapter;
import com.quatanix.gathe.models.CatModel;
import com.quatanix.gathe.utils.ItemClickSupport;

import java.util.List;

/**
 * Lists the categories with their text counts. A tap opens CategoryActivity with the category's
 * id in the cat_name extra.
 */
public class CategoryFragment extends Fragment {

    List<CatModel> categories;
    RecyclerView mRecyclerView;

    public CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Read on the main thread each time the view is created, so coming back to this fragment
        // re-reads the table.
        categories = new MyDatabase(getActivity()).getAllCategories();
        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new CategoryAdapter(getActivity(), categories));
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                // The cat_name key carries the int from getId, which TextActivityDetail reads back
                // with getIntExtra.
                intent.putExtra("cat_name", categories.get(position).getId());
                startActivity(intent);
            }
        });
        return view;
    }
}
