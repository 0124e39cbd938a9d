// Stand-in for XUpdate 2.x (not served): only the members this app calls.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** How an asynchronous parser hands back its result. */
public interface IUpdateParseCallback {

    void onParseResult(UpdateEntity updateEntity);
}
