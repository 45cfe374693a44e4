/*
 * Gives every dialog a shared frame. onCreateDialog drops the title bar, and onCreateView inflates
 * dialog_base and keeps its content container. A subclass calls super.onCreateView, inflates its
 * own layout into mContentContainer, then calls initDialogView to size the window.
 */
package com.peldetor.app.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.peldetor.app.R;

/**
 * Base of the dialogs: a frame without title whose mContentContainer takes each dialog's layout.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Set by onCreateView and null before it, so a subclass must call super.onCreateView before
     * inflating into it.
     */
    protected ViewGroup mContentContainer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog receives its content view, which
        // DialogFragment attaches after onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = inflater.inflate(R.layout.dialog_base, container, false);
        mContentContainer = (ViewGroup) frame.findViewById(R.id.dialog_content_container);
        return frame;
    }

    /**
     * Called by each dialog once its layout is inflated: the frame fills the window.
     */
    protected void initDialogView() {
        // getDialog() is null when the fragment is not shown as a dialog, hence the guard.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
