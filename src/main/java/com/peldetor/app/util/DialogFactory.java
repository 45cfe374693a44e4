/*
 * Shows and dismisses DialogFragments by tag; showing a dialog first dismisses any dialog already
 * shown under the same tag.
 */
package com.peldetor.app.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class DialogFactory {
    /**
     * Shows the dialog under the tag, in place of one already shown under it.
     */
    public static void showDialog(FragmentManager manager, DialogFragment dialog, String tag) {
        dismissDialog(manager, tag);
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // has saved its state.
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    public static void dismissDialog(FragmentManager manager, String tag) {
        Fragment shown = manager.findFragmentByTag(tag);
        if (shown instanceof DialogFragment) {
            ((DialogFragment) shown).dismiss();
        }
    }
}
