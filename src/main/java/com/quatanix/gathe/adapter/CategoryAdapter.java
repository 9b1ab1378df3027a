/*
 * Shows CatModel entries in a RecyclerView as one card per category, with the category name and
 * its text count in brackets. Rows are inflated from category_item. Each bind reapplies the
 * bundled Kufi font and a card colour chosen from the global night-mode flag, so rebinding picks
 * up a changed flag.
 */
package com.quatanix.gathe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanix.gathe.R;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.models.CatModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The constructor replaces this with the caller's list reference, so later changes to that
     * list appear after a notify call.
     */
    private List<CatModel> data = new ArrayList<>();

    public CategoryAdapter(Context context, List<CatModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_item, viewGroup, false);
        return new CategoryAdapter.MyItemHolder(v);
    }

    public static class MyItemHolder extends RecyclerView.ViewHolder {
        CardView mCardView;
        TextView mCatName;
        TextView mCatImgCount;


        /**
         * Looks up the card and both text views once per inflated row, so binding does not search
         * the view tree again.
         */
        private MyItemHolder(View itemView) {
            super(itemView);
            this.mCardView = itemView.findViewById(R.id.card_view);
            this.mCatName = itemView.findViewById(R.id.cat_name);
            this.mCatImgCount = itemView.findViewById(R.id.cat_img_count);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Night mode gives a dark grey card and day mode a white one. A count of 12, for example,
        // is shown as " ( 12 )".
        int backC;
        if (Constants.NIGHT_MODE) {
            backC = Color.parseColor("#333333");
        } else {
            backC = Color.parseColor("#ffffff");
        }
        ((MyItemHolder) viewHolder).mCatName.setText(data.get(position).getName());
        ((MyItemHolder) viewHolder).mCatImgCount.setText(" ( " + data.get(position).getCount() + " )");
        ((MyItemHolder) viewHolder).mCatName
                .setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/YDroidKufiRegular.ttf"));
        ((MyItemHolder) viewHolder).mCatImgCount
                .setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/YDroidKufiRegular.ttf"));
        ((MyItemHolder) viewHolder).mCardView.setCardBackgroundColor(backC);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
