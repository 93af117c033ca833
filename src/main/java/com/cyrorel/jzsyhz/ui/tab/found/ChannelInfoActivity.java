/*
 * Shows one article in a web view and, when the article links to a game, a panel below it that
 * leads to that game's page. onCreate reads the article id and title from the intent. loadData
 * then posts getArt; if the article's game id is "0" it draws at once, otherwise it first posts
 * getGame and draws when that returns. showData builds an HTML page: title, date and source are
 * HTML-escaped, and the body is filtered by Jsoup's relaxed whitelist. It then makes root-relative
 * image paths absolute before loading the page. The error view offers a retry that runs loadData
 * again.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.ChannelInfoEntity;
import com.cyrorel.jzsyhz.entity.GameInfoEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.ExtendStarBar;
import com.cyrorel.jzsyhz.openview.x5webview.X5WebView;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class ChannelInfoActivity extends BaseActivity {
    /**
     * Set from the getArt response and read by showData; showData runs only after it is set.
     */
    ChannelInfoEntity data;
    String title = "";
    String id = "";
    @Bind(R.id.webview)
    X5WebView webview;
    @Bind(R.id.logo_img)
    ExtendImageView logoImg;
    @Bind(R.id.subtitle_text)
    TextView subTitleText;
    @Bind(R.id.size_text)
    TextView sizeText;
    @Bind(R.id.stars_bar)
    ExtendStarBar starsBar;
    @Bind(R.id.downcount_text)
    TextView downCountText;
    @Bind(R.id.game_layout)
    LinearLayout gameLayout;
    /**
     * Stays null for articles whose game id is "0", and showData shows the game panel only when it
     * is set.
     */
    GameInfoEntity gameInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.main_found_channel_info_activity);
        initAppBar(null, "");
        // Retry hides the error view and starts again from the article request.
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHiddeErrorView();
                loadData();
            }
        });
        // The launching intent must carry an extras bundle; a missing title falls back to a
        // default label, and a missing id falls back to "0".
        title = getIntent().getExtras().getString("title", "详情");
        id = getIntent().getExtras().getString("id", "0");
        initAppBar(null, title);
        initView();
    }

    @Override
    public void initView() {
        loadData();
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", id);
        // The article id is sent as aid. Both request handlers show a progress dialog on start,
        // and hide it and the error view on end.
        HttpHelp.getIstance(context).post("m/a/?mod=getArt", params, new HttpHelpCallback<ChannelInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseHiddeErrorView();
                baseDismissDialog();
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                baseShowErrorView(msg, "点击重试");
                AppUtils.toast(context, msg);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                baseShowErrorView(msg, "点击刷新");
                AppUtils.toast(context, msg);
            }

            @Override
            public void onSuccess(ChannelInfoEntity obj, int id) {
                super.onSuccess(obj, id);
                data = obj;
                // Example: a game id of "15" triggers a getGame request for id 15, and the page
                // appears only after that succeeds. "0" skips the second request.
                if (data.getArt().getGame_id().equals("0")) {
                    showData();
                } else {
                    loadGameInfo(data.getArt().getGame_id());
                }
            }
        });
    }

    private void loadGameInfo(String gameid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", gameid);
        // A failure here shows the error view even though the article itself loaded; retry then
        // fetches both again.
        HttpHelp.getIstance(context).post("m/game/?mod=getGame", params, new HttpHelpCallback<GameInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseHiddeErrorView();
                baseDismissDialog();
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                baseShowErrorView(msg, "点击重试");
                AppUtils.toast(context, msg);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                baseShowErrorView(msg, "点击刷新");
                AppUtils.toast(context, msg);
            }

            @Override
            public void onSuccess(GameInfoEntity obj, int id) {
                super.onSuccess(obj, id);
                gameInfoEntity = obj;
                showData();
            }
        });
    }

    @Override
    public void showData() {
        // The page is built as one string. Text fields go through htmlEncode, and String.valueOf
        // turns a null into the word "null". The body goes through Jsoup.clean with the relaxed
        // whitelist, and preserveRelativeLinks keeps relative img src values instead of dropping
        // them.
        String content = "<html>" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                ".article-title{ font-size:20px; line-height:1.6em; padding:5px 10px; font-weight:bold;}\n" +
                ".article-time{ border-bottom:1px solid #DEDEDE; height:35px; line-height:35px; color:#868686; margin:0 10px;}\n" +
                ".article-content{ padding:10px; overflow:hidden;}\n" +
                ".article-content p{ font-size:16px; line-height:1.6em;}\n" +
                ".article-content p img{max-width:100%;}\n" +
                ".article-content img{max-width:100%;}\n" +
                "body{font-family:Arial, 'Microsoft YaHei'; font-size:14px; background:#F6F7F1;}\n" +
                ".block-btn{display:block; height:44px; line-height:44px; border-radius:3px; background:url(../images/cart-btn.gif) repeat-x left center; color:#fff; font-weight:bold; font-size:16px; text-align:center;\n" +
                "-webkit-box-shadow:0 0 3px 1px rgba(188,188,188,.2),0 0 3px 3px rgba(188,188,188,.2),0 0 3px 5px rgba(188,188,188,.2);\n" +
                "box-shadow:0 0 3px 1px rgba(188,188,188,.2),0 0 3px 3px rgba(188,188,188,.2),0 0 3px 5px rgba(188,188,188,.2);\n" +
                "}\n" +
                " </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"article-title\">"+TextUtils.htmlEncode(String.valueOf(data.getArt().getTitle()))+"</div>\n" +
                "<div class=\"article-time\">日期："+TextUtils.htmlEncode(String.valueOf(data.getArt().getAdd_time()))+"　　作者："+TextUtils.htmlEncode(String.valueOf(data.getArt().getSource()))+"</div>\n" +
                "<div class=\"article-content\">\n" +
                Jsoup.clean(String.valueOf(data.getArt().getContent()), HttpHelp.BASE_URL,
                        Whitelist.relaxed().preserveRelativeLinks(true)) +
                " </div>\n" +
                "</body>\n" +
                "</html>";
        // Resolve root-relative image paths against the server base URL
        content = processImgSrc(content, HttpHelp.BASE_URL);
        // JavaScript is turned on for the page content. The view's background color and its alpha
        // are both set to zero, so the view draws no background of its own behind the page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setBackgroundColor(0);
        webview.getBackground().setAlpha(0);
        // Unlike loadData, this takes the page as it is, so '#' and '%' in the styles stay text.
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        // The panel is made visible, and given its click handler, only when game data arrived.
        if (gameInfoEntity != null) {
            gameLayout.setVisibility(View.VISIBLE);
            gameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GameInfoActivity.class);
                    intent.putExtra("id", gameInfoEntity.getGame().getId());
                    baseStartActivity(intent);
                }
            });
            GlideUtils.getIstance(context).loadImage(gameInfoEntity.getGame().getImage(), logoImg);
            subTitleText.setText(gameInfoEntity.getGame().getTitle() + " v" + gameInfoEntity.getGame().getVer());
            // Example: category "RPG", size "120" and an update time give "RPG  |  120M  |  "
            // followed by that time; the M suffix is added here.
            sizeText.setText(gameInfoEntity.getGame().getCat_name() + "  |  " + gameInfoEntity.getGame().getSize()
                    + "M  |  " + gameInfoEntity.getGame().getUpdate_time());
            // The raw score is turned into a star mark by AppGlobal before it reaches the bar.
            starsBar.setStarMark(AppGlobal.getIstance(context).getScore(gameInfoEntity.getGame().getScore()));
            downCountText.setText("  |  " + gameInfoEntity.getGame().getDown_click() + "次下载");
        }
    }

    /**
     * Parses the whole page, sets baseUrl as its base URI, and checks each img that has a src.
     */
    private static String processImgSrc(String content, String baseUrl){
        Document document = Jsoup.parse(content);
        document.setBaseUri(baseUrl);
        Elements elements = document.select("img[src]");
        for (Element el : elements) {
            String imgUrl = el.attr("src");
            // Only paths that start with "/" after trimming are rewritten. absUrl resolves them
            // against the host of baseUrl, while paths like "img/a.jpg" or absolute URLs stay as
            // they are.
            if(imgUrl.trim().startsWith("/")) {
                el.attr("src", el.absUrl("src"));
            }
        }
        // Returns the reserialized full document, so the markup can differ in form from the input
        // while keeping the same elements.
        return document.html();
    }
}
