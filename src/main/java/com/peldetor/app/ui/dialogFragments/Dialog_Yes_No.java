/*
 * Shows a two-button confirmation dialog. Its texts and layout come from the argument Bundle, and
 * the button actions come from listeners the caller sets. onCreateView inflates dialog_yes_no into
 * the base class's mContentContainer and looks up the views there. onViewCreated applies the
 * arguments and wires both buttons to onClick, which runs the matching listener and then
 * dismisses.
 */
package com.peldetor.app.ui.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.ui.base.BaseDialogFragment;

public class Dialog_Yes_No extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = Dialog_Yes_No.class.getSimpleName();

    public static Dialog_Yes_No newInstance(Bundle data) {
        Dialog_Yes_No dialog = new Dialog_Yes_No();
        dialog.setArguments(data);
        return dialog;
    }

    private TextView mTitleTv;
    private TextView mContentTv;
    private Button mLeftBtn;
    private Button mRightBtn;

    /**
     * The listeners are kept only as fields, not in the arguments, so they must be set after
     * newInstance and before a tap. If the system recreates the fragment, both start as null, and
     * the buttons then only dismiss.
     */
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;

    private RelativeLayout mLeftContainer;
    private RelativeLayout mRightContainer;



    public void setLeftClickListener(View.OnClickListener leftListener) {
        mLeftListener = leftListener;
    }

    public void setRightClickListener(View.OnClickListener rightListener) {
        mRightListener = rightListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confrim_btn_left:
                if (mLeftListener != null) {
                    mLeftListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.confrim_btn_right:
                if (mRightListener != null) {
                    mRightListener.onClick(v);
                }
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.dialog_yes_no, mContentContainer, true);

        mTitleTv = (TextView) mContentContainer.findViewById(R.id.yes_no_title);
        mContentTv = (TextView) mContentContainer.findViewById(R.id.dialog_express_content);

        mRightBtn = (Button) mContentContainer.findViewById(R.id.confrim_btn_right);
        mLeftBtn = (Button) mContentContainer.findViewById(R.id.confrim_btn_left);

        mLeftContainer = (RelativeLayout) mContentContainer.findViewById(R.id.confrim_btn_left_container);
        mRightContainer = (RelativeLayout) mContentContainer.findViewById(R.id.confrim_btn_right_container);
        initDialogView();
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle data = getArguments();
        // A null or empty Bundle skips all of this, keeping the layout's texts and leaving the
        // title and left button visible.
        if(data != null && data.size() > 0) {
            String titleText = data.getString("titleText");
            if(! TextUtils.isEmpty(titleText)) {
                mTitleTv.setText(titleText);
            }

            String content = data.getString("content");
            if(!TextUtils.isEmpty(content)) {
                mContentTv.setText(content);
            }

            String leftText = data.getString("leftText");
            if(! TextUtils.isEmpty(leftText)) {
                mLeftBtn.setText(leftText);
            }

            String rightText = data.getString("rightText");
            if(!TextUtils.isEmpty(rightText)) {
                mRightBtn.setText(rightText);
            }

            // Both flags default to true, so only an explicit false hides anything.
            boolean titleVisible = data.getBoolean("titleVisible",true);
            if(!titleVisible){
                mTitleTv.setVisibility(View.GONE);
            }
            boolean leftVisible = data.getBoolean("leftVisible",true);
            // Without the left button, the right button is centred in its container and gets the
            // centre-button background, which gives a single-button dialog.
            if(!leftVisible){
                mLeftContainer.setVisibility( View.GONE );
                mRightContainer.setGravity( Gravity.CENTER );
                mRightBtn.setBackgroundResource(R.drawable.dialog_yesno_btn_center);
            }

        }

        // The buttons are wired outside the argument check, so they work even when no arguments
        // were given.
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

    }

}
