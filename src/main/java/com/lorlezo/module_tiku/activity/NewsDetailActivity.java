package com.lorlezo.module_tiku.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.activity.WebViewActivity;

/**
 * A news article. No screen of its own came with the app and no code of it opens this route; the
 * links that do (ad and message links naming it) give the page to show as "web_view_title" and
 * "web_view_url", which the app's web page shows.
 */
@Route(path = "/module_tiku/NewsDetailActivity")
public class NewsDetailActivity extends WebViewActivity {
}
