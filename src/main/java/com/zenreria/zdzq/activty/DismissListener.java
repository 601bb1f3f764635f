/*
 * A dialog action that only dismisses its dialog; the package-private constructor limits creation
 * to this package.
 */
package com.zenreria.zdzq.activty;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class DismissListener implements QMUIDialogAction.ActionListener {
    DismissListener() {
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
