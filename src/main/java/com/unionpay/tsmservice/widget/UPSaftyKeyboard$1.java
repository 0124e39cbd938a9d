/*
 * Routes keyboard messages by their what code: 0 notifies the show listener, 1 notifies the hide
 * listener and then calls a keyboard helper, and 2 stores arg1 as the editor value and reports it.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
  implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboard$1(UPSaftyKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  public final boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    // Returning false lets the Handler process unrecognised codes itself.
    default:
      return false;
    case 0:
      if (this.keyboard.showListener != null)
        this.keyboard.showListener.onShow();
      return true;
    case 1:
      if (this.keyboard.hideListener != null)
        this.keyboard.hideListener.onHide();
      UPSaftyKeyboard.access$9100(this.keyboard);
      return true;
    // Case 2 falls through to the block below, so arg1 is stored only when an editor listener is
    // set.
    case 2:
    }
    if (this.keyboard.editorListener != null)
    {
      this.keyboard.editorValue = message.arg1;
      this.keyboard.editorListener.onEditorChanged(this.keyboard.editorValue);
    }
    return true;
  }
}
