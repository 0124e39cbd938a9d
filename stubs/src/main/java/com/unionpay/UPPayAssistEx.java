// Stand-in for the UnionPay payment control (UPPayAssistEx, not served): only the members this app calls.
// There is no UnionPay service here, so every payment answers "fail" through the caller's onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    private static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class), REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
