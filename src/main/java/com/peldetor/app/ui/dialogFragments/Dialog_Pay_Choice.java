/*
 * Shows a picker for three payment ways, WeiXin, ZhiFuBao and Balance, and reports the pick to an
 * optional IBeginPay. onCreateView inflates the layout into the base class's mContentContainer and
 * binds the view fields. onViewCreated then reads balance and payMoney from the arguments to
 * enable or disable Balance, and attaches all listeners. Whenever one box becomes checked, its
 * listener clears the other two; the confirm button maps the checked box to a PaywayEnum code,
 * calls pay and dismisses, while a tap on detailRoot cancels instead.
 */
package com.peldetor.app.ui.dialogFragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldetor.app.R;
import com.peldetor.app.globe.PaywayEnum;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.ui.base.BaseDialogFragment;
import com.peldetor.app.util.DataFormatUtil;

/**
 * 支付方式选择窗口
 */
public class Dialog_Pay_Choice extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = Dialog_Pay_Choice.class.getSimpleName();

    /**
     * Receives the getCodeStr value of the chosen PaywayEnum; onPayCancel follows a tap outside
     * the panel, onPayDialogDismissed every close.
     */
    public interface IBeginPay {
        void pay(String s);
        void onPayCancel();
        void onPayDialogDismissed();
    }

    /**
     * onViewCreated reads balance and payMoney from this bundle; a null or empty bundle skips the
     * Balance setup.
     */
    public static Dialog_Pay_Choice newInstance(Bundle bundle){
        Dialog_Pay_Choice d = new Dialog_Pay_Choice();
        d.setArguments(bundle);
        return d;
    }

    /**
     * May stay null; each call site checks it first.
     */
    IBeginPay beginPayListener;
    public void setBeginPayListener(IBeginPay l){
        beginPayListener=l;
    }

    /**
     * Written directly by Dialog_Pay_Choice$$ViewInjector.inject during onCreateView, and null
     * before that.
     */
    RelativeLayout detailRoot;
    LinearLayout bottomContainer;
    RelativeLayout weiXinContainer;
    CheckBox weiXinCheck;
    RelativeLayout zhifubaoContainer;
    RelativeLayout balanceContainer;
    CheckBox zhifubaoCheck;
    CheckBox balanceCheck;
    TextView balanceTv;
    ImageView balanceIv;
    TextView balanceStyleIv;
    Button payButton;


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Row taps only ever check a box, never clear it.
            case R.id.pay_way_weixin_container:weiXinCheck.setChecked(true);
                break;
            case R.id.pay_way_zhifubao_container:zhifubaoCheck.setChecked(true);
                break;
            case R.id.pay_way_balance_container:
                balanceCheck.setChecked(true);
                break;
            case R.id.print_confirm_btn:
                // Tapping a checked CheckBox itself clears it, so all three can be clear. In that
                // case showToast is called and the dialog stays open.
                if(!weiXinCheck.isChecked()&&!zhifubaoCheck.isChecked()&&!balanceCheck.isChecked()){
                    ((BaseActivity)getActivity()).showToast("\u8bf7\u9009\u62e9\u4e00\u79cd\u652f\u4ed8\u65b9\u5f0f");
                    return;
                }
                String payway="0";
                // If more than one box is checked, WeiXin wins over ZhiFuBao, which wins over
                // Balance.
                if(weiXinCheck.isChecked())
                    payway= PaywayEnum.WeiXin.getCodeStr();
                else
                if(zhifubaoCheck.isChecked())
                    payway=PaywayEnum.ZhiFuBao.getCodeStr();
                else
                if(balanceCheck.isChecked())
                    payway=PaywayEnum.Balance.getCodeStr();
                // pay runs before dismiss, so the listener gets pay first and only then
                // onPayDialogDismissed.
                if(beginPayListener!=null)
                    beginPayListener.pay(payway);
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);



        return dialog;
    }

    /**
     * Reached on every close, so onPayDialogDismissed follows both pay and onPayCancel.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(beginPayListener!=null)
            beginPayListener.onPayDialogDismissed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =super.onCreateView(inflater,container,savedInstanceState);
        // The layout goes into mContentContainer, so injection must use contentView. Injection has
        // to finish before onViewCreated reads the fields.
        View contentView= inflater.inflate(R.layout.dialog_choice_pay_way, mContentContainer, true);
        // With attachToRoot true, inflate returns mContentContainer itself, so ButterKnife
        // searches the whole container.
        ButterKnife.inject(this,contentView);
        initDialogView();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // If the bundle lacks these keys, getDouble gives 0.0 for both. Then 0 < 0 is false, and
        // Balance ends up enabled and checked.
        if(bundle!=null&&bundle.size()>0){
            double balance = bundle.getDouble("balance");
            double payMoney= bundle.getDouble("payMoney");
            balanceTv.setText("(\u4f59\u989d:"+DataFormatUtil.formatDecimal(2,balance)+"\u5143)");
                // Compares whole cents. Balance 19.99 against payMoney 20.00 gives 1999 < 2000,
                // which is too little. Balance 20.001 against 20.004 gives 2000 and 2000, which is
                // enough, though the raw doubles differ.
                if(Math.round(balance*100)<Math.round(payMoney*100)){//余额不足
                    balanceStyleIv.setTextColor(getResources().getColor(R.color.txt_color_hui));
                    // The check listeners are attached only further down, so these calls clear
                    // nothing else. The Balance row also gets no click listener in this branch.
                    balanceCheck.setEnabled(false);
                    balanceCheck.setChecked(false);
                    weiXinCheck.setChecked(true);
                    balanceIv.setBackgroundResource(R.drawable.dialog_choice_payway_disable);
                }else{
                    balanceStyleIv.setTextColor(getResources().getColor(R.color.tv_content));
                    balanceIv.setBackgroundResource(R.drawable.dialog_choice_payway_enable);
                    balanceCheck.setEnabled(true);
                    // WeiXin and ZhiFuBao keep their layout state here; if WeiXin is checked too,
                    // onClick picks it.
                    balanceCheck.setChecked(true);
                    balanceContainer.setOnClickListener(this);
                }
        }

        detailRoot.setOnClickListener(new DetailRootClickListener(this));
        // Returning true consumes every touch that the panel's children leave, so those touches
        // never bubble up to a parent's click handler.
        bottomContainer.setOnTouchListener(new BottomTouchListener(this));
        weiXinContainer.setOnClickListener(this);
        zhifubaoContainer.setOnClickListener(this);
        weiXinCheck.setOnCheckedChangeListener(new WeiXinCheckListener(this));
        zhifubaoCheck.setOnCheckedChangeListener(new ZhifubaoCheckListener(this));
        balanceCheck.setOnCheckedChangeListener(new BalanceCheckListener(this));
        payButton.setOnClickListener(this);
    }

    /**
     * onPayCancel runs first, then dismiss, whose onDismiss adds onPayDialogDismissed.
     */
    static class DetailRootClickListener implements View.OnClickListener {

        final Dialog_Pay_Choice owner;

        DetailRootClickListener(Dialog_Pay_Choice dialog_Pay_Choice) {
            owner = dialog_Pay_Choice;
        }

        @Override
        public void onClick(View view) {
            if (owner.beginPayListener != null)
                owner.beginPayListener.onPayCancel();
            owner.dismiss();
        }

    }

    static class BottomTouchListener implements View.OnTouchListener {

        final Dialog_Pay_Choice owner;

        BottomTouchListener(Dialog_Pay_Choice dialog_Pay_Choice) {
            owner = dialog_Pay_Choice;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return true;
        }

    }

    /**
     * Acts only on becoming checked. The unchecks it issues re-enter the other two listeners with
     * false and stop there, so no loop arises.
     */
    static class WeiXinCheckListener implements CompoundButton.OnCheckedChangeListener {

        final Dialog_Pay_Choice owner;

        WeiXinCheckListener(Dialog_Pay_Choice dialog_Pay_Choice) {
            owner = dialog_Pay_Choice;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                owner.zhifubaoCheck.setChecked(false);
                owner.balanceCheck.setChecked(false);
            }
        }

    }

    static class ZhifubaoCheckListener implements CompoundButton.OnCheckedChangeListener {

        final Dialog_Pay_Choice owner;

        ZhifubaoCheckListener(Dialog_Pay_Choice dialog_Pay_Choice) {
            owner = dialog_Pay_Choice;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                owner.weiXinCheck.setChecked(false);
                owner.balanceCheck.setChecked(false);
            }
        }

    }

    static class BalanceCheckListener implements CompoundButton.OnCheckedChangeListener {

        final Dialog_Pay_Choice owner;

        BalanceCheckListener(Dialog_Pay_Choice dialog_Pay_Choice) {
            owner = dialog_Pay_Choice;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                owner.weiXinCheck.setChecked(false);
                owner.zhifubaoCheck.setChecked(false);
            }
        }

    }
}
