// Stand-in for TakePhoto 4.x (not served): only the members this app calls.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {

    /** Asked before each pick; the call goes ahead unless the answer is WAIT. */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
