/*
 * Builds a game detail screen as a list of exactly four rows: a horizontal screenshot strip, an
 * HTML description with optional explanation lines, a tag cloud and a grid of related games. The
 * row type depends only on position, and the count is fixed, so `data` and its game must be
 * non-null before any bind. The screenshot and related-game rows each build their nested adapter
 * once per holder and only refresh it on later binds. The tag row builds a new adapter on every
 * bind. Taps on screenshots, tags and related games start activities through the host context,
 * which must be a `BaseActivity`.
 */
package com.cyrorel.jzsyhz.adapter.gameinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.GameInfoAlsoEntity;
import com.cyrorel.jzsyhz.entity.GameInfoEntity;
import com.cyrorel.jzsyhz.openview.LinearDecoration;
import com.cyrorel.jzsyhz.openview.flowlayout.FlowLayout;
import com.cyrorel.jzsyhz.openview.flowlayout.TagAdapter;
import com.cyrorel.jzsyhz.openview.flowlayout.TagFlowLayout;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.PhotoActivity;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectResultActivity;

public class GameInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids produced by `getItemViewType` and switched on in `onCreateViewHolder`.
     */
    public static final int TYPE_IMG = 1;
    public static final int TYPE_HTML = 2;
    public static final int TYPE_TAG = 3;
    public static final int TYPE_ALSO = 4;
    /**
     * Every click handler casts this to `BaseActivity` to start activities, so passing any other
     * `Context` makes a tap throw `ClassCastException`.
     */
    private Context context;
    private LayoutInflater mLayoutInflater;
    private GameInfoEntity data;
    private GameInfoAlsoEntity gameInfoAlsoEntity;
    private OnRecyclerViewItemClickListener listener;

    public GameInfoEntity getData() {
        return data;
    }

    /**
     * Only swaps both entities and does not notify. The caller must trigger a rebind, after which
     * the image and related-game rows push the new data into their existing nested adapters.
     */
    public void setData(GameInfoEntity data,GameInfoAlsoEntity gameInfoAlsoEntity) {
        this.data = data;
        this.gameInfoAlsoEntity = gameInfoAlsoEntity;
    }

    public GameInfoRecyclerAdapter(Context context, GameInfoEntity data, GameInfoAlsoEntity gameInfoAlsoEntity, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.gameInfoAlsoEntity = gameInfoAlsoEntity;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to their own types, and every later position falls through to
        // `TYPE_ALSO`. For example, position 3 gives `TYPE_ALSO`.
        if (position == 0) {
            return TYPE_IMG;
        } else if (position == 1) {
            return TYPE_HTML;
        } else if (position == 2) {
            return TYPE_TAG;
        } else {
            return TYPE_ALSO;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown type, which `getItemViewType` never produces.
        RecyclerView.ViewHolder holder = null;
        View contentView = null;
        switch (viewType) {
            case TYPE_IMG:
                contentView = mLayoutInflater.inflate(R.layout.gameinfo_info_recycler_img_item, parent, false);
                holder = new IMGViewHolder(contentView);
                break;
            case TYPE_HTML:
                contentView = mLayoutInflater.inflate(R.layout.gameinfo_info_recycler_html_item, parent, false);
                holder = new HTMLViewHolder(contentView);
                break;
            case TYPE_TAG:
                contentView = mLayoutInflater.inflate(R.layout.gameinfo_info_recycler_tag_item, parent, false);
                holder = new TAGViewHolder(contentView);
                break;
            case TYPE_ALSO:
                contentView = mLayoutInflater.inflate(R.layout.gameinfo_info_recycler_also_item, parent, false);
                holder = new ALSOViewHolder(contentView);
                break;
            default:
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (holder instanceof IMGViewHolder) {
            final IMGViewHolder imgViewHolder = (IMGViewHolder) holder;
            // The nested adapter is created on the first bind of this holder. On a recycled holder
            // it already exists, so only its list is replaced.
            if (imgViewHolder.gameInfoInfoImgAdapter == null) {
                imgViewHolder.gameInfoInfoImgAdapter = new GameInfoInfoImgAdapter(context, data.getGame().getImages_group(), new GameInfoInfoImgAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // This `position` is the tapped screenshot's index, not the outer row. It
                        // travels as "index" beside the whole game bean, keyed by the bean's class
                        // name, so `PhotoActivity` can open at that image.
                        Intent intent = new Intent(context, PhotoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(GameInfoEntity.GameBean.class.getName(), data.getGame());
                        intent.putExtras(bundle);
                        intent.putExtra("index", position);
                        ((BaseActivity) context).baseStartActivity(intent);
                    }
                });
                imgViewHolder.recyclerView.setAdapter(imgViewHolder.gameInfoInfoImgAdapter);
            } else {
                imgViewHolder.gameInfoInfoImgAdapter.setData(data.getGame().getImages_group());
            }
        } else if (holder instanceof HTMLViewHolder) {
            HTMLViewHolder htmlViewHolder = (HTMLViewHolder) holder;
            htmlViewHolder.titleText.setText("游戏简介");

            // A null or empty explanation list hides the block. Otherwise the lines are joined
            // with newlines and no trailing one, e.g. ["a", "b", "c"] becomes "a\nb\nc".
            if(data.getGame().getExplan_group()!=null&&data.getGame().getExplan_group().size()!=0){
                htmlViewHolder.explanLayout.setVisibility(View.VISIBLE);
                String explanStr = "";
                for (int i = 0; i < data.getGame().getExplan_group().size(); i++) {
                    explanStr += data.getGame().getExplan_group().get(i);
                    if(i!=data.getGame().getExplan_group().size()-1){
                        explanStr+="\n";
                    }
                }
                htmlViewHolder.explanText.setText(explanStr);
            }else{
                htmlViewHolder.explanLayout.setVisibility(View.GONE);
            }
            // Unlike loadData, this takes the HTML as it is, so '#' and '%' in it stay text.
            htmlViewHolder.webView.loadDataWithBaseURL(null, data.getGame().getContent(), "text/html", "UTF-8", null);
        } else if (holder instanceof TAGViewHolder) {
            TAGViewHolder tagViewHolder = (TAGViewHolder) holder;
            tagViewHolder.titleText.setText("标签");
            // A fresh `TagAdapter` is built each bind from the game's tag list. Each tag view is
            // inflated per item, and a tap opens `GameSelectResultActivity` with type 1, rec "tag"
            // and the tag text as keyword.
            tagViewHolder.tagFlowLayout.setAdapter(new TagAdapter<String>(data.getGame().getTag_group()) {
                @Override
                public View getView(FlowLayout parent, int position, final String item) {
                    View view = LayoutInflater.from(context).inflate(R.layout.gameinfo_info_recycler_tag_item_item, parent, false);
                    TextView textView = (TextView) view.findViewById(R.id.text);
                    textView.setText(item);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GameSelectResultActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("rec", "tag");
                            intent.putExtra("keyword", item);
                            ((BaseActivity) context).baseStartActivity(intent);
                        }
                    });
                    return view;
                }
            });
        } else if (holder instanceof ALSOViewHolder) {
            ALSOViewHolder alsoViewHolder = (ALSOViewHolder) holder;
            alsoViewHolder.titleText.setText("大家还下载了");
            // As with the image row, the grid adapter is built once per holder. It gets the
            // holder's column count and padding so its item sizing matches the grid.
            if (alsoViewHolder.gameInfoInfoALSOAdapter == null) {

                alsoViewHolder.gameInfoInfoALSOAdapter = new GameInfoInfoAlsoAdapter(context, alsoViewHolder.col, alsoViewHolder.padding, gameInfoAlsoEntity, new GameInfoInfoAlsoAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, GameInfoActivity.class);
                        // Reads the outer field at tap time, so after `setData` it resolves the id
                        // against the current related-games entity.
                        intent.putExtra("id", gameInfoAlsoEntity.getList().get(position).getId());
                        ((BaseActivity) context).baseStartActivity(intent);
                    }
                });
                alsoViewHolder.recyclerView.setAdapter(alsoViewHolder.gameInfoInfoALSOAdapter);
            } else {
                // Unlike the image row, this branch notifies the nested adapter itself after
                // handing it the new entity.
                alsoViewHolder.gameInfoInfoALSOAdapter.setData(gameInfoAlsoEntity);
                alsoViewHolder.gameInfoInfoALSOAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always four rows, even when the tag, image or related lists are empty. Those rows still
        // bind, just with nothing inside.
        return 4;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the default, which yields `RecyclerView.NO_ID` for every row.
        return super.getItemId(position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the horizontal screenshot strip and its lazily created adapter.
     */
    public class IMGViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public GameInfoInfoImgAdapter gameInfoInfoImgAdapter;

        public IMGViewHolder(View contentView) {
            super(contentView);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The 10dp divider is added here, once per holder. Adding it in `onBindViewHolder`
            // would stack another decoration on every rebind.
            recyclerView.addItemDecoration(new LinearDecoration(context, context.getResources().getDrawable(R.drawable.default_h_10dp_divider), 0));
        }
    }

    public class HTMLViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public WebView webView;
        public LinearLayout explanLayout;
        public TextView explanText;


        public HTMLViewHolder(View contentView) {
            super(contentView);
            titleText= (TextView) contentView.findViewById(R.id.title_text);
            webView = (WebView) contentView.findViewById(R.id.webview);
            // Together with the zero alpha below, lets the row's own background show through the
            // `WebView`'s default fill.
            webView.setBackgroundColor(0); // 设置背景色
            webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
            explanLayout = (LinearLayout) contentView.findViewById(R.id.explan_layout);
            explanText = (TextView) contentView.findViewById(R.id.explan_text);
        }
    }

    public class TAGViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TagFlowLayout tagFlowLayout;

        public TAGViewHolder(View contentView) {
            super(contentView);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            tagFlowLayout = (TagFlowLayout) contentView.findViewById(R.id.tagflowlayout);
        }
    }

    public class ALSOViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public RecyclerView recyclerView;
        public GameInfoInfoAlsoAdapter gameInfoInfoALSOAdapter;
        /**
         * One value drives both the `GridLayoutManager` span count and the column count handed to
         * the nested adapter, so the two agree. For example, 4 columns means four related games
         * per line.
         */
        public int col = 4;
        public int padding = 10;

        public ALSOViewHolder(View contentView) {
            super(contentView);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(context, col));
        }
    }
}
