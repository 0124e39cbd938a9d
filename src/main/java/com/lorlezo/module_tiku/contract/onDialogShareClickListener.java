/*
 * Callback that reports a click as an int position.
 */
package com.lorlezo.module_tiku.contract;

public interface onDialogShareClickListener {

	void onclickIntBack(int position);

}
