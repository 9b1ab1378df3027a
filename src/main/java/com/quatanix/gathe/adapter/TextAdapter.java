/*
 * Shows texts (TextModel rows) in a RecyclerView with endless scrolling and per-row copy, share,
 * favourite and open-as-image actions. A scroll listener added in the constructor asks an
 * OnLoadMoreListener for more rows near the end of the list. The caller appends the data and must
 * call setLoaded to allow the next request. A null entry in the list renders as a loading spinner.
 * Binding looks up each row's category name through MyDatabase, writes favourite toggles back to
 * it, and styles rows from the global settings in Constants.
 */
package com.quatanix.gathe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quatanix.gathe.AsImageActivity;
import com.quatanix.gathe.DBHelper.MyDatabase;
import com.quatanix.gathe.R;
import com.quatanix.gathe.constants.Constants;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.gathe.utils.OnLoadMoreListener;
import com.quatanix.gathe.utils.Utils;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * tintC holds a colour resource id and backC a resolved colour int. Both are rewritten on
     * every bind, and the favourite click handler reads tintC later, at click time.
     */
    int tintC, backC;
    RecyclerView mRecyclerView;
    private MyDatabase dbHandler;
    private Context context;
    private List<TextModel> data;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Number of rows from the end at which the next load is requested.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;

    public TextAdapter(Context context, List<TextModel> data, RecyclerView recyclerView) {
        this.context = context;
        this.data = data;
        this.mRecyclerView = recyclerView;
        // The RecyclerView must already have a LinearLayoutManager set, or this cast fails.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows and a last visible index of 18, 20 <= 18 + 2 triggers a
                // load, while index 17 does not. isLoading is set even when no listener is
                // registered and stays true until setLoaded is called, so repeated scroll events
                // do not request the same page twice.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });

    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row; every other entry is a text item.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The helper is created here and stored in one field shared by all rows, so binds and
        // click handlers use the most recently created one.
        dbHandler = new MyDatabase(context);
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.text_item, viewGroup, false);

            vh = new TextAdapter.MyItemHolder(itemView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, viewGroup, false);
            vh = new LoadingViewHolder(v);
        }

        return vh;
    }

    /**
     * Must be called after more rows arrive, or the scroll listener never requests again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        int col;
        if (viewHolder instanceof TextAdapter.MyItemHolder) {
            if (Constants.NIGHT_MODE) {
                // Night mode uses the white_1 icon tint on a dark card; day mode uses the gr_1
                // tint on a white card.
                tintC = R.color.white_1;
                backC = Color.parseColor("#333333");
            } else {
                tintC = R.color.gr_1;
                backC = Color.parseColor("#ffffff");
            }
            ((MyItemHolder) viewHolder).copy.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);
            ((MyItemHolder) viewHolder).share.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);
            ((MyItemHolder) viewHolder).as_image.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);

            // The category column is parsed as an integer id and resolved to a name with one
            // database query per bind, so it must hold integer text.
            final TextModel quote = data.get(position);

            ((MyItemHolder) viewHolder).mNekat.setText(quote.getContent());
            ((MyItemHolder) viewHolder).mCat.setText(dbHandler.getCat(Integer.parseInt(quote.getCategory())).getName());

            // The category label is capped at 20 while the text uses the full size. With FONT_SIZE
            // 24, the label is 20 and the text 24; with 16, both are 16.
            if (Constants.FONT_SIZE > 20) {
                ((MyItemHolder) viewHolder).mCat.setTextSize(20);
            } else {
                ((MyItemHolder) viewHolder).mCat.setTextSize(Constants.FONT_SIZE);
            }
            ((MyItemHolder) viewHolder).mNekat.setTextSize(Constants.FONT_SIZE);
            ((MyItemHolder) viewHolder).mNekat.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.FONT));
            ((MyItemHolder) viewHolder).mCat.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.FONT));
            ((MyItemHolder) viewHolder).copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a short toast, then puts the text on the clipboard through Utils.
                    Toast.makeText(context, "تم النسخ إلى الحافظة", Toast.LENGTH_SHORT).show();
                    Utils.copyToClipBoard(quote.getContent(), context);
                }
            });
            ((MyItemHolder) viewHolder).share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.shareMsg(quote.getContent(), context);
                }
            });

            int fav = quote.getIs_fav();
            // The favourite colour is grey only for the black theme in night mode; otherwise it is
            // the colour Utils takes from the theme, which needs context to be an Activity.
            if (Constants.theme == R.style.AppTheme_black && Constants.NIGHT_MODE) {
                col = Color.parseColor("#999999");
            } else {
                col = Utils.getColorFromTheme((Activity) context);
            }


            // is_fav 0 shows the outline heart in the normal tint and 1 shows the filled heart in
            // col. Any other value leaves the icon as the recycled view had it.
            if (fav == 0) {
                ((MyItemHolder) viewHolder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_black_24dp, null));
                ((TextAdapter.MyItemHolder) viewHolder).fav.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);
            } else if (fav == 1) {
                ((MyItemHolder) viewHolder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_black_24dp, null));
                ((TextAdapter.MyItemHolder) viewHolder).fav.setColorFilter(col, PorterDuff.Mode.SRC_IN);
            }
            // Captured for the click handler, which runs after this bind has returned.
            final int finalCol = col;
            ((MyItemHolder) viewHolder).fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the model's current flag rather than the bind-time value, so repeated
                    // taps keep toggling. The view, the model and the database row are updated
                    // together.
                    int fav = quote.getIs_fav();
                    if (fav == 0) {
                        ((MyItemHolder) viewHolder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_black_24dp, null));

                        ((MyItemHolder) viewHolder).fav.setColorFilter(finalCol, PorterDuff.Mode.SRC_IN);
                        quote.setIs_fav(1);
                        dbHandler.updateNekat(quote);
                    } else if (fav == 1) {
                        ((MyItemHolder) viewHolder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_black_24dp, null));
                        ((MyItemHolder) viewHolder).fav.setColorFilter(ContextCompat.getColor(context, tintC), PorterDuff.Mode.SRC_IN);
                        quote.setIs_fav(0);
                        dbHandler.updateNekat(quote);
                    }
                    // Rebinds all rows, so each holder is redrawn from the updated models.
                    notifyDataSetChanged();
                }
            });
            ((MyItemHolder) viewHolder).as_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AsImageActivity.class);
                    // Looks the item up by the bound position when tapped and passes its text to
                    // AsImageActivity under the extra key "quote".
                    intent.putExtra("quote", data.get(position).getContent());
                    context.startActivity(intent);
                }
            });
            ((MyItemHolder) viewHolder).card_view.setCardBackgroundColor(backC);
        } else {
            // Its progress bar spins without a fixed progress value.
            if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MyItemHolder extends RecyclerView.ViewHolder {

        TextView mNekat, mCat;
        ImageView fav, share, copy, as_image;
        CardView card_view;

        private MyItemHolder(View itemView) {
            super(itemView);
            // Views are found once per inflated row, and later binds reuse these references.
            mNekat = itemView.findViewById(R.id.nekat_tv);
            mCat = itemView.findViewById(R.id.cat_tv);
            fav = itemView.findViewById(R.id.fav_item);
            share = itemView.findViewById(R.id.share_item);
            copy = itemView.findViewById(R.id.copy_item);
            as_image = itemView.findViewById(R.id.image_item);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }
}
