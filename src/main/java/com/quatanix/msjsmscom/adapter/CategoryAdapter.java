/*
 * Shows a list of categories as cards in a RecyclerView, one category_item layout per CatModel.
 * Each card shows the category name and its quote count in a Kufi font loaded from assets, and the
 * card background follows the global night-mode flag. The adapter uses the list it receives and
 * does not copy it.
 */
package com.quatanix.msjsmscom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatanix.msjsmscom.R;
import com.quatanix.msjsmscom.constants.Constants;
import com.quatanix.gathe.models.CatModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The empty initial list is replaced by the constructor argument, so getItemCount reports the
     * caller's list size, and a null list would throw there.
     */
    private List<CatModel> data=new ArrayList<>();
    private Context context;

    public CategoryAdapter(Context context, List<CatModel> data) {
        this.context = context;
        this.data = data;

    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false);
        return new MyItemHolder(v);
    }

    /**
     * The count shows in padded parentheses, so a count of 5 gives " ( 5 )". The same font asset
     * is loaded for both text views on every bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int backC;

        // Night mode gives a dark gray card and day mode a white one, read fresh on each bind so a
        // changed flag takes effect when rows rebind.
        if (Constants.NIGHT_MODE){
            backC= Color.parseColor("#333333"); }
        else {
            backC = Color.parseColor("#ffffff");
        }

            ((MyItemHolder) holder).mCatName.setText(data.get(position).getName());
            ((MyItemHolder) holder).mCatImgCount.setText(" ( " + data.get(position).getCount() +" )");

            ((MyItemHolder) holder).mCatName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/YDroidKufiRegular.ttf"));

            ((MyItemHolder) holder).mCatImgCount.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/YDroidKufiRegular.ttf"));

            ((MyItemHolder) holder).mCardView.setCardBackgroundColor(backC);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The holder looks up the card and the two text views once per inflated view, so binds don't
     * search the view tree again.
     */
    public static class MyItemHolder extends RecyclerView.ViewHolder {
        TextView mCatName;
        TextView mCatImgCount;
        CardView mCardView;

        private MyItemHolder(View itemView) {

            super(itemView);
            mCardView=itemView.findViewById(R.id.card_view);
            mCatName = itemView.findViewById(R.id.cat_name);
            mCatImgCount = itemView.findViewById(R.id.cat_img_count);
        }
    }



}
