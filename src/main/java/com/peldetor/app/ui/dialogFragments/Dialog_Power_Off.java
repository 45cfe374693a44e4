/*
 * Shows a message with OK and Cancel buttons; each button runs an optional caller listener with
 * the tapped view and then dismisses. The text comes from the content argument. The three views
 * are looked up in onCreateView, and onViewCreated sets the text and attaches this class as the
 * click listener. setOkListener and setCancelListener only affect taps made after they are called,
 * and the back key cannot close the dialog.
 */
package com.peldetor.app.ui.dialogFragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.ui.base.BaseDialogFragment;

public class Dialog_Power_Off extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = Dialog_Power_Off.class.getSimpleName();

    /**
     * onViewCreated reads only the content string from this bundle.
     */
    public static Dialog_Power_Off newInstance(Bundle bundle){
        Dialog_Power_Off d = new Dialog_Power_Off();
        d.setArguments(bundle);
        return d;
    }

    private TextView contentTv;
    private Button okBtn;
    private Button cancelBtn;

    /**
     * Either listener may stay null; the button still dismisses.
     */
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    public void setOkListener(View.OnClickListener listener){
        this.okListener=listener;
    }
    public void setCancelListener(View.OnClickListener listener){
        this.cancelListener=listener;
    }

    @Override
    public void onClick(View v) {
        // The caller's listener runs before dismiss, while the dialog is still showing.
        switch (v.getId()){
            case R.id.print_confirm_btn:
                if(okListener!=null)
                    okListener.onClick(v);
                dismiss();
                break;
            case R.id.print_cancel_btn:
                if(cancelListener!=null)
                    cancelListener.onClick(v);
                dismiss();
                break;
            // Other ids are ignored; only the two buttons are registered with this listener.
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater,container,savedInstanceState);
        inflater.inflate(R.layout.dialog_power_off,mContentContainer,true);
        // These lookups search mContentContainer, where dialog_power_off was just inflated, rather
        // than v.
        contentTv = ((TextView)mContentContainer.findViewById(R.id.dialog_power_off_tv));
        // These two ids are the ones onClick switches on.
        okBtn = (Button)mContentContainer.findViewById(R.id.print_confirm_btn);
        cancelBtn = (Button)mContentContainer.findViewById(R.id.print_cancel_btn);
        // consumes the back key so the dialog cannot be dismissed with it
        getDialog().setOnKeyListener(new BackKeyListener(this));
        initDialogView();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null&&bundle.size()>0){
            String s = bundle.getString("content");
            // A missing or empty content string leaves the layout's text in place.
            if(!TextUtils.isEmpty(s)){
                contentTv.setText(s);
            }
        }
        // Attached only here, after onCreateView has filled the fields. A layout missing either id
        // would leave a null field and fail at this point.
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    static class BackKeyListener implements DialogInterface.OnKeyListener {

        final Dialog_Power_Off owner;

        BackKeyListener(Dialog_Power_Off dialog_Power_Off) {
            owner = dialog_Power_Off;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the back key's down event is consumed, and every other key passes through.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
        }

    }
}
