/*
 * Shows a list of quote texts as cards in a RecyclerView, each with its category name, copy,
 * share, favourite and as-image buttons. Each bind reads the global display settings in Constants
 * (night mode, font, theme), so a rebind picks up any change to them. Favourite clicks write the
 * toggled flag back through MyDatabase. Un-favouriting also removes the row from the shared list,
 * and the two views passed in are shown once the list is empty.
 */
package com.quatanix.msjsmscom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import com.quatanix.msjsmscom.AsImageActivity;
import com.quatanix.msjsmscom.DBHelper.MyDatabase;
import com.quatanix.msjsmscom.R;
import com.quatanix.msjsmscom.constants.Constants;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.gathe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<TextModel> data = new ArrayList<>();

    /**
     * Placeholder views owned by the caller, made visible when the last row is removed.
     */
    ImageView favIcon;
    TextView favTv;
    /**
     * Created in onCreateViewHolder, which RecyclerView always runs before any bind, so
     * onBindViewHolder can use it.
     */
    private MyDatabase dbHandler;
    /**
     * Starts from the global default and changes only through setTextSizes.
     */
    private int textSize = Constants.FONT_SIZE;
    /**
     * Recomputed on every bind from NIGHT_MODE; backC holds a color value while tintC holds a
     * color resource id that must go through ContextCompat.getColor.
     */
    int backC;
    int tintC;

    public TextAdapter4(Context context, List<TextModel> data, ImageView favIcon, TextView favTv) {
        this.context = context;
        this.data = data;
        this.favIcon = favIcon;
        this.favTv = favTv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, parent, false);
        // Replaced with a new instance each time a holder is created, so every holder shares
        // whichever instance was made last.
        dbHandler = new MyDatabase(context);
        return new MyItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Night mode uses a dark card with a light tint; otherwise a white card with the gr_1
        // tint.
        if (Constants.NIGHT_MODE) {
            tintC = R.color.white_1;
            backC = Color.parseColor("#333333");
        } else {
            tintC = R.color.gr_1;
            backC = Color.parseColor("#ffffff");
        }
        ((MyItemHolder) holder).copy.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);
        ((MyItemHolder) holder).share.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);
        ((MyItemHolder) holder).as_image.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);

        final TextModel quote = data.get(position);
        ((MyItemHolder) holder).mNekat.setText(quote.getContent());
        ((MyItemHolder) holder).mCat.setText(dbHandler.getCat(Integer.parseInt(quote.getCategory())).getName());
        // The category label is capped at 20 while the body follows textSize, e.g. textSize 26
        // gives a body of 26 and a label of 20.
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
                // The toast is shown before the copy call runs.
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

        // Only 0 and 1 are handled; any other value leaves the icon and tint from the holder's
        // previous binding.
        final int fav = quote.getIs_fav();
        int col;
        // The black theme in night mode gets a fixed gray heart; any other case asks Utils for the
        // theme color, which needs context to be an Activity or the cast throws.
        if (Constants.theme == R.style.AppTheme_black && Constants.NIGHT_MODE) {
            col = Color.parseColor("#999999");
        } else {
            col = Utils.getColorFromTheme((Activity) context);
        }
        if (fav == 0) {
            ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.ic_favorite_border_black_24dp, null));
            ((MyItemHolder) holder).fav.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);
        } else if (fav == 1) {
            ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.ic_favorite_black_24dp, null));
            ((MyItemHolder) holder).fav.setColorFilter(col, PorterDuff.Mode.SRC_IN);
        }

        // Copied into a final local so the click listener can capture it.
        final int finalCol = col;
        ((MyItemHolder) holder).fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag again at click time instead of the bound value, so repeated
                // clicks keep toggling.
                final int fav = quote.getIs_fav();
                if (fav == 0) {
                    ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                            R.drawable.ic_favorite_black_24dp, null));
                    ((MyItemHolder) holder).fav.setColorFilter(finalCol, PorterDuff.Mode.SRC_IN);
                    // Marking as favourite keeps the row; only the icon and the stored flag
                    // change.
                    quote.setIs_fav(1);
                    dbHandler.updateNekat(quote);
                } else if (fav == 1) {
                    ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                            R.drawable.ic_favorite_border_black_24dp, null));
                    ((MyItemHolder) holder).fav.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);
                    quote.setIs_fav(0);
                    dbHandler.updateNekat(quote);
                    // Removes the row from data, the same list the caller passed in, so the
                    // caller's list shrinks as well.
                    data.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds the rows after the removed one so their listeners capture the
                    // shifted positions.
                    notifyItemRangeChanged(position, data.size());
                }
                notifyDataSetChanged();
                // After the last removal, the placeholder icon and text appear.
                if (getItemCount() <= 0) {
                    favIcon.setVisibility(View.VISIBLE);
                    favTv.setVisibility(View.VISIBLE);
                }
            }
        });

        ((MyItemHolder) holder).as_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AsImageActivity.class);
                // Looks up the quote by position when clicked, not the one captured at bind time.
                intent.putExtra("quote", data.get(position).getContent());
                context.startActivity(intent);
            }
        });

        ((MyItemHolder) holder).cardView.setCardBackgroundColor(backC);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Rebinds every row so both the body and the capped category label take the new size.
     */
    public void setTextSizes(int size) {
        textSize = size;
        notifyDataSetChanged();
    }

    /**
     * Caches the card's child views, looked up once per inflated item_text layout.
     */
    public static class MyItemHolder extends RecyclerView.ViewHolder {
        TextView mNekat;
        TextView mCat;
        ImageView fav;
        ImageView copy;
        ImageView share;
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
