package com.lorlezo.lib_model.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A customer-centre article (the personal centre's help pages): a web page like WebViewActivity's.
 */
@Route(path = "/module_model/CustomerWebViewActivity")
public class CustomerWebViewActivity extends WebViewActivity {
}
