// Stand-in for XUpdate 2.x (not served): only the members this app calls.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    /** The check or the download failed, or there is no new version to offer. */
    void onFailure(UpdateError error);

    /** The update prompt went away. */
    void onDismiss();
}
