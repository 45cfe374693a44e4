/*
 * Builds the low-balance dialog on BaseDialogFragment's frame. newInstance stores the caller's
 * Bundle as arguments, and onCreateView inflates dialog_balance_not_enough into mContentContainer
 * and finds the reason text and three buttons. onViewCreated then fills the text from the
 * arguments, shows or hides the continue button and routes all three buttons to onClick. Callers
 * register the listeners through the setters after newInstance; onClick runs the matching one and
 * always dismisses.
 */
package com.peldetor.app.ui.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.ui.base.BaseDialogFragment;

/**
 * Shown when the balance does not cover the charge (start-charge code -33). The user may cancel,
 * charge anyway with what the balance allows (only when "can_start" is 1), or go to recharge.
 */
public class Dialog_Balance_Not_Enough extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = Dialog_Balance_Not_Enough.class.getSimpleName();

    /**
     * Keys: "reason" (String, the server message) and "can_start" (int, 1 shows the continue
     * button, any other value hides it).
     */
    public static Dialog_Balance_Not_Enough newInstance(Bundle data) {
        // data may be null; onViewCreated then leaves the layout's reason text and hides the
        // continue button.
        Dialog_Balance_Not_Enough dialog = new Dialog_Balance_Not_Enough();
        dialog.setArguments(data);
        return dialog;
    }

    private TextView mReasonTv;
    private Button mCancelBtn;
    private Button mContinueBtn;
    private Button mRechargeBtn;

    private View.OnClickListener mCancelListener;
    private View.OnClickListener mContinueListener;
    private View.OnClickListener mRechargeListener;

    /**
     * Listeners live only in fields, so a recreated dialog has none and its buttons just dismiss.
     */
    public void setCancelClickListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public void setContinueClickListener(View.OnClickListener continueListener) {
        mContinueListener = continueListener;
    }

    public void setRechargeClickListener(View.OnClickListener rechargeListener) {
        mRechargeListener = rechargeListener;
    }

    @Override
    public void onClick(View v) {
        // Each button runs its listener (if set) and then dismisses.
        switch (v.getId()) {
            case R.id.balance_not_enough_cancel_btn:
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                // The listener runs before dismiss(), so it still sees the dialog attached.
                dismiss();
                break;
            case R.id.balance_not_enough_continue_btn:
                if (mContinueListener != null) {
                    mContinueListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.balance_not_enough_recharge_btn:
                if (mRechargeListener != null) {
                    mRechargeListener.onClick(v);
                }
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Adds nothing: the title bar is still removed by BaseDialogFragment.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super must run first, because it inflates the frame and sets mContentContainer, which
        // the next lines use.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot true adds the layout to the container directly, so its return value is not
        // needed and the frame v is what the fragment shows.
        inflater.inflate(R.layout.dialog_balance_not_enough, mContentContainer, true);

        mReasonTv = (TextView) mContentContainer.findViewById(R.id.balance_not_enough_reason_tv);
        mCancelBtn = (Button) mContentContainer.findViewById(R.id.balance_not_enough_cancel_btn);
        mContinueBtn = (Button) mContentContainer.findViewById(R.id.balance_not_enough_continue_btn);
        mRechargeBtn = (Button) mContentContainer.findViewById(R.id.balance_not_enough_recharge_btn);
        // Makes the window transparent and full-size; the dialog already exists here because
        // DialogFragment creates it before onCreateView.
        initDialogView();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle data = getArguments();
        int canStart = 0;
        // An empty Bundle is treated like none, and a missing "can_start" key reads as 0.
        if (data != null && data.size() > 0) {
            String reason = data.getString("reason");
            // An empty or missing reason keeps the text the layout already has.
            if (!TextUtils.isEmpty(reason)) {
                mReasonTv.setText(reason);
            }
            canStart = data.getInt("can_start", 0);
        }
        // Continuing is offered only when the server says the charge can start with this balance.
        mContinueBtn.setVisibility(canStart == 1 ? View.VISIBLE : View.GONE);

        // All three buttons go through this fragment's onClick, which picks the listener by view
        // id.
        mCancelBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        mRechargeBtn.setOnClickListener(this);
    }

}
