/*
 * Binds a list of TextModel items to card rows. Each row shows the item's content and a category
 * name read from MyDatabase, plus copy, share, as-image and favourite buttons. Colours and text
 * sizes come from the static settings in Constants and are re-read on every bind. Tapping the
 * favourite button changes the model and writes it back to the database. Turning a favourite off
 * removes that row from the adapter's list, and once the list is empty the two placeholder views
 * passed to the constructor are shown.
 */
package com.quatanix.gathe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatanix.gathe.AsImageActivity;
import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.R;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.gathe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both fields are set again on every bind from the night-mode setting. Click listeners read
     * tintC when they run, so they use the value from the most recent bind.
     */
    int tintC;
    int backC;
    /**
     * Placeholder views owned by the host screen. They are made visible once the last row is
     * removed, and nothing here hides them again.
     */
    ImageView favIcon;
    TextView favTv;
    /**
     * The constructor stores the caller's list reference, so rows removed here also disappear from
     * the caller's list.
     */
    private List<TextModel> data = new ArrayList<>();
    private Context context;
    /**
     * Stays null until the first onCreateViewHolder, which RecyclerView always calls before
     * binding that holder.
     */
    private MyDatabase dbHandler;
    /**
     * Copied from Constants.FONT_SIZE when the adapter is created. Later changes to that constant
     * have no effect here; only setTextSizes changes it.
     */
    private int textSize = Constants.FONT_SIZE;

    public TextAdapter4(Context context, List<TextModel> data, ImageView favIcon, TextView favTv) {
        this.context = context;
        this.data = data;
        this.favIcon = favIcon;
        this.favTv = favTv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
        // A new database helper is created for each holder, and it replaces the one used by every
        // row.
        dbHandler = new MyDatabase(context);
        return new MyItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Night mode chooses a tint colour resource for the icons and a dark card background.
        // Otherwise a tint resource and a white background are used.
        if (Constants.NIGHT_MODE) {
            tintC = R.color.white_1;
            backC = Color.parseColor("#333333");

        } else {
            tintC = R.color.gr_1;
            backC = Color.parseColor("#ffffff");

        }

        ((MyItemHolder) holder).copy.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);
        ((MyItemHolder) holder).share.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);
        ((MyItemHolder) holder).as_image.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);

        // Declared final so the anonymous click listeners below can capture the same model object.
        final TextModel quote = data.get(position);

        ((MyItemHolder) holder).mNekat.setText(quote.getContent());

        ((MyItemHolder) holder).mCat.setText(dbHandler.getCat(Integer.parseInt(quote.getCategory())).getName());
        // The category label is capped at 20 while the content follows textSize. For example,
        // textSize 26 gives content at 26 and category at 20, and textSize 14 gives both at 14.
        if (textSize > 20) {
            ((MyItemHolder) holder).mCat.setTextSize(20);
        } else {
            ((MyItemHolder) holder).mCat.setTextSize(textSize);

        }
        ((MyItemHolder) holder).mNekat.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.FONT));
        ((MyItemHolder) holder).mNekat.setTextSize(textSize);
        ((MyItemHolder) holder).mCat.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.FONT));

        ((MyItemHolder) holder).copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a short toast, then puts the item's content on the clipboard.
                Toast.makeText(context, "تم النسخ إلى الحافظة", Toast.LENGTH_SHORT).show();
                Utils.copyToClipBoard(quote.getContent(), context);
            }
        });
        ((MyItemHolder) holder).share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.shareMsg(quote.getContent(), context);
            }
        });

        // Only 0 and 1 are handled. Any other value leaves whatever drawable the recycled holder
        // already had.
        int fav = quote.getIs_fav();
        int col;
        // The black theme at night uses a fixed grey for a filled heart. In every other case the
        // theme colour is used, and the cast requires the context to be an Activity.
        if (Constants.theme == R.style.AppTheme_black && Constants.NIGHT_MODE) {
            col = Color.parseColor("#999999");
        } else {
            col = Utils.getColorFromTheme((Activity) context);
        }

        if (fav == 0) {
            ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_black_24dp, null));
            ((MyItemHolder) holder).fav.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);


        } else if (fav == 1) {
            ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_black_24dp, null));

            ((MyItemHolder) holder).fav.setColorFilter(col, android.graphics.PorterDuff.Mode.SRC_IN);


        }

        // Copies col into a final local so the anonymous listener can capture it.
        final int finalCol = col;
        ((MyItemHolder) holder).fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state from the model at click time, not the value captured at bind
                // time, so repeated taps toggle the state.
                int fav = quote.getIs_fav();
                if (fav == 0) {
                    //if its 0
                    ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_black_24dp, null));
                    ((MyItemHolder) holder).fav.setColorFilter(finalCol, android.graphics.PorterDuff.Mode.SRC_IN);


                    // The model is changed before the database write, so updateNekat stores the
                    // new flag.
                    quote.setIs_fav(1);
                    dbHandler.updateNekat(quote);


                } else if (fav == 1) {
                    ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_black_24dp, null));
                    ((MyItemHolder) holder).fav.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);

                    // Turning a favourite off persists the change and then drops this row from the
                    // adapter's list.
                    quote.setIs_fav(0);
                    dbHandler.updateNekat(quote);
                    //remove the item from the adapter's data
                    data.remove(position);

                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, data.size());
                }
                // Rebinds every visible row after the change.
                notifyDataSetChanged();
                // When the last row has been removed, the placeholder views passed in by the host
                // screen become visible.
                if (getItemCount() <= 0) {
                    favIcon.setVisibility(View.VISIBLE);
                    favTv.setVisibility(View.VISIBLE);
                }


            }
        });

        ((MyItemHolder) holder).as_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AsImageActivity and passes the item's content in the "quote" extra.
                Intent i = new Intent(context, AsImageActivity.class);
                i.putExtra("quote", data.get(position).getContent());
                context.startActivity(i);
            }
        });
        ((MyItemHolder) holder).cardView.setCardBackgroundColor(backC);


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Sets the content text size for all rows and rebinds them. The category label is still capped
     * at 20 during binding.
     */
    public void setTextSizes(int size) {
        textSize = size;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding does not search
     * the layout again.
     */
    public static class MyItemHolder extends RecyclerView.ViewHolder {
        TextView mNekat;
        TextView mCat;
        ImageView fav;
        ImageView share;
        ImageView copy;
        ImageView as_image;
        CardView cardView;

        private MyItemHolder(View itemView) {
            super(itemView);
            mNekat = itemView.findViewById(R.id.nekat_tv);
            mCat = itemView.findViewById(R.id.cat_tv);
            fav = itemView.findViewById(R.id.fav_item);
            share = itemView.findViewById(R.id.share_item);
            copy = itemView.findViewById(R.id.copy_item);
            as_image = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
