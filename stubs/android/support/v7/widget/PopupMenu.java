/*
 * Stand-in for appcompat-v7's PopupMenu, which no registry here serves: the framework's
 * android.widget.PopupMenu does the work.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Unlike appcompat's PopupMenu, this is a framework PopupMenu.
 */
public class PopupMenu extends android.widget.PopupMenu {

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
