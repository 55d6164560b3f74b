/*
 * Adapts a Kotlin no-argument function to an Android dialog click listener: every click runs
 * action, whichever button was pressed and on whichever dialog.
 */
package baidu;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * 对话框按钮点击时执行给定的操作
 */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final Function0 action;

    public DialogClickAction(Function0 action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(
            DialogInterface dialog, int which) {
        this.action.invoke();
    }
}
