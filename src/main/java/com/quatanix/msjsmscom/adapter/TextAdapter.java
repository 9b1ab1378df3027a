/*
 * Shows quotes as cards in a RecyclerView with endless scrolling. A null entry in the list is
 * drawn as a loading spinner row. A scroll listener set up in the constructor calls the load-more
 * listener when the user nears the end, and it does not fire again until setLoaded clears the
 * flag. Each quote card shows the text and the name of its category, looked up with
 * MyDatabase.getCat. Its buttons copy, share, toggle the favorite flag (saved back with
 * updateNekat) or open AsImageActivity with the text. Colors, font and text size come from the
 * global Constants.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quatanix.msjsmscom.AsImageActivity;
import com.quatanix.msjsmscom.DBHelper.MyDatabase;
import com.quatanix.msjsmscom.R;
import com.quatanix.msjsmscom.constants.Constants;
import com.quatanix.gathe.models.TextModel;
import com.quatanix.msjsmscom.utils.OnLoadMoreListener;
import com.quatanix.gathe.utils.Utils;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int tintC, backC;
    RecyclerView mRecyclerView;
    /**
     * The two view types let the spinner row and quote rows share one adapter, picked per position
     * in getItemViewType.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener mOnLoadMoreListener;
    private Context context;
    private List<TextModel> data;
    /**
     * Both values are refreshed on each scroll event and used only by the load-more check.
     */
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    /**
     * How close the last visible row may get to the end before more items are requested.
     */
    private int visibleThreshold = 2;
    private MyDatabase dbHandler;


    public TextAdapter(Context context, List<TextModel> data, RecyclerView mRecyclerView) {
        this.context = context;
        this.data = data;
        this.mRecyclerView = mRecyclerView;
        // The RecyclerView must already have a LinearLayoutManager when the adapter is built,
        // because the cast happens here and the listener uses it on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // For example, with 20 items and the last visible position at 18, 18 + 2 = 20
                // meets the total and triggers a load. isLoading is set even when no listener is
                // registered, which blocks further triggers until setLoaded.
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
        // Quote lists mark the loading row by holding null at that position, so the spinner needs
        // no model of its own.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder = null;
        // A new database helper replaces the field each time a holder is created. Binding always
        // follows creation, so dbHandler is set before onBindViewHolder uses it.
        dbHandler = new MyDatabase(context);

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.text_item, parent, false);
            holder = new MyItemHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, parent, false);
            holder = new LoadingViewHolder(view);
        }
        // Only the two view types above are ever returned, so holder is never left null in
        // practice.
        return holder;
    }

    /**
     * The load-more listener must call this after adding its items, or the scroll check never asks
     * for more.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyItemHolder) {

                // tintC is a color resource id resolved through ContextCompat, while backC is
                // already an ARGB color int.
                if (Constants.NIGHT_MODE) {
                    tintC = R.color.white_1;
                    backC= Color.parseColor("#333333"); }
                else {
                    tintC = R.color.gr_1;
                    backC = Color.parseColor("#ffffff");
                }

                ((MyItemHolder) holder).copy.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);
                ((MyItemHolder) holder).share.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);
                ((MyItemHolder) holder).as_image.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);

                // The final reference lets the click listeners below read and change this same
                // model object, which stays in the data list.
                final TextModel quote = data.get(position);

                ((MyItemHolder)holder).mNekat.setText(quote.getContent());
                ((MyItemHolder)holder).mCat.setText(dbHandler.getCat(Integer.parseInt(quote.getCategory())).getName());
                // The category label is capped at size 20 while the quote text uses the full size,
                // so a FONT_SIZE of 24 gives a 20 label and 24 text.
                if (Constants.FONT_SIZE > 20){
                    ((MyItemHolder)holder).mCat.setTextSize(20);
                }
                else {
                    ((MyItemHolder)holder).mCat.setTextSize(Constants.FONT_SIZE);
                }
                ((MyItemHolder)holder).mNekat.setTextSize(Constants.FONT_SIZE);
                ((MyItemHolder)holder).mNekat.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.FONT));
                ((MyItemHolder)holder).mCat.setTypeface(Typeface.createFromAsset(context.getAssets(), Constants.FONT));

                ((MyItemHolder) holder).copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       Toast.makeText(context,"تم النسخ إلى الحافظة",Toast.LENGTH_SHORT).show();
                       Utils.copyToClipBoard(quote.getContent(),context);
                    }

                });
                ((MyItemHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.shareMsg(quote.getContent(),context);
                    }
                });
                // Read at bind time to pick the initial heart icon. The click handler reads the
                // flag again so repeated taps alternate.
                final int fav = quote.getIs_fav();
                final int favColor;
                // The black theme in night mode uses a fixed gray heart. In every other case the
                // color comes from the theme, which needs context to be an Activity for the cast.
                if (Constants.theme == R.style.AppTheme_black && Constants.NIGHT_MODE)
                    favColor = Color.parseColor("#999999");
                else
                    favColor = Utils.getColorFromTheme((Activity) context);

                // An is_fav value other than 0 or 1 changes neither icon nor tint, so the recycled
                // view keeps its previous look.
                if (fav == 0){
                    ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_favorite_border_black_24dp,null));
                    ((MyItemHolder) holder).fav.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                    else if (fav == 1){
                    ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_favorite_black_24dp,null));
                    ((MyItemHolder) holder).fav.setColorFilter(favColor, android.graphics.PorterDuff.Mode.SRC_IN);
                }

                    ((MyItemHolder) holder).fav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current flag is read from the model rather than the captured
                            // fav, so the icon, the model and the stored row flip together on each
                            // tap.
                            int fav = quote.getIs_fav();
                            if (fav == 0){
                                ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_favorite_black_24dp,null));
                                ((MyItemHolder) holder).fav.setColorFilter(favColor, android.graphics.PorterDuff.Mode.SRC_IN);
                                quote.setIs_fav(1);
                                // The whole row is written back, so id, text and category must
                                // still match the stored quote.
                                dbHandler.updateNekat(quote);
                            }
                            else if (fav == 1){
                                ((MyItemHolder) holder).fav.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_favorite_border_black_24dp,null));
                                ((MyItemHolder) holder).fav.setColorFilter(ContextCompat.getColor(context, tintC), android.graphics.PorterDuff.Mode.SRC_IN);
                                quote.setIs_fav(0);
                                dbHandler.updateNekat(quote);
                            }
                            // Rebinds every row, so each card redraws its heart from the updated
                            // model.
                            notifyDataSetChanged();
                        }
                    });

                ((MyItemHolder) holder).as_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, AsImageActivity.class);
                        // The text is looked up again from data at the captured position when
                        // tapped and passed under the "quote" extra.
                        intent.putExtra("quote", data.get(position).getContent());

                        context.startActivity(intent);

                    }
                });
                ((MyItemHolder) holder).card_view.setCardBackgroundColor(backC);

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The loading row only needs an indeterminate spinner, and it has no data to bind.
                loadingViewHolder.progressBar.setIndeterminate(true);
            }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The holder caches every view a quote card uses, and binds read them through these
     * package-visible fields.
     */
    public static class MyItemHolder extends RecyclerView.ViewHolder {
        TextView mNekat;
        TextView mCat;
        ImageView fav;
        ImageView share;
        ImageView copy;
        ImageView as_image;
        CardView card_view;

        private MyItemHolder(View itemView) {

            super(itemView);
            mNekat = itemView.findViewById(R.id.nekat_tv);
            mCat = itemView.findViewById(R.id.cat_tv);
            fav = itemView.findViewById(R.id.fav_item);
            share = itemView.findViewById(R.id.share_item);
            copy = itemView.findViewById(R.id.copy_item);
            as_image = itemView.findViewById(R.id.image_item);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * layout_loading_item must contain a view with id progressBar1, or binding the loading row
     * fails on a null progressBar.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

}
