/*
 * Stand-in for the discontinued Umeng update SDK: the button callback of its update dialog. It is
 * never called, as the stand-in shows no dialog.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
