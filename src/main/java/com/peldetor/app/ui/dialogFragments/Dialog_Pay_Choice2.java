/*
 * Shows a picker for three payment ways, WeiXin, ZhiFuBao and Balance, and hands the chosen
 * PaywayEnum code to an optional IBeginPay. onCreateView inflates dialog_choice_pay_way2 into the
 * base class's mContentContainer and binds the fields. onViewCreated reads balance and
 * bookingMoney from the arguments, enables or disables Balance, and attaches the listeners.
 * Checking any box makes its listener clear the other two; the confirm button then sends the
 * checked way through pay and dismisses, while a tap on detailRoot calls onPayCancel. There is no
 * close callback here, so the caller learns only of pay or cancel.
 */
package com.peldetor.app.ui.dialogFragments;

import android.app.Dialog;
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
public class Dialog_Pay_Choice2 extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = Dialog_Pay_Choice2.class.getSimpleName();

    /**
     * Receives the getCodeStr value of the chosen PaywayEnum; onPayCancel follows a tap outside
     * the panel.
     */
    public interface IBeginPay {
        void pay(String s);
        /**
         * The default body lets implementers supply only pay.
         */
        default void onPayCancel() {}
    }

    /**
     * onViewCreated reads balance and bookingMoney from this bundle; a null or empty bundle skips
     * the Balance setup.
     */
    public static Dialog_Pay_Choice2 newInstance(Bundle bundle){
        Dialog_Pay_Choice2 d = new Dialog_Pay_Choice2();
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
     * Written directly by Dialog_Pay_Choice2$$ViewInjector.inject during onCreateView, and null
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
            // Row taps only check a box and never clear it; the check listeners clear the others.
            case R.id.pay_way_weixin_container:weiXinCheck.setChecked(true);
                break;
            case R.id.pay_way_zhifubao_container:zhifubaoCheck.setChecked(true);
                break;
            case R.id.pay_way_balance_container:
                balanceCheck.setChecked(true);
                break;
            case R.id.print_confirm_btn:
                // A checked CheckBox tapped directly clears itself, so all three can be clear. In
                // that case showToast is called and the dialog stays open.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =super.onCreateView(inflater,container,savedInstanceState);
        // Fields are bound from contentView, the layout inside mContentContainer, before
        // onViewCreated uses them.
        View contentView= inflater.inflate(R.layout.dialog_choice_pay_way2, mContentContainer, true);
        // inflate with attachToRoot true returns mContentContainer itself, so the search covers
        // the whole container.
        ButterKnife.inject(this,contentView);
        initDialogView();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A bundle without these keys still passes. getDouble then gives 0.0 for both, 0 < 0 is
        // false, and Balance is enabled and checked.
        if(bundle!=null&&bundle.size()>0){
            double balance = bundle.getDouble("balance");
            double bookingMoney= bundle.getDouble("bookingMoney");
            balanceTv.setText("(\u4f59\u989d:"+DataFormatUtil.formatDecimal(2,balance)+"\u5143)");
            // Compares the raw doubles. Balance 20.001 against bookingMoney 20.004 counts as too
            // little, while 20.00 against 20.00 is enough.
            if(balance<bookingMoney){//余额不足
                balanceStyleIv.setTextColor(getResources().getColor(R.color.txt_color_hui));
                // No check listener is attached yet, so these calls affect only the boxes named.
                // The Balance row also gets no click listener in this branch.
                balanceCheck.setChecked(false);
                balanceCheck.setEnabled(false);
                weiXinCheck.setChecked(true);
                balanceIv.setBackgroundResource(R.drawable.dialog_choice_payway_disable);
            }else{
                balanceStyleIv.setTextColor(getResources().getColor(R.color.tv_content));
                balanceCheck.setEnabled(true);
                // WeiXin and ZhiFuBao keep their layout state here; if WeiXin is checked as well,
                // onClick picks it.
                balanceCheck.setChecked(true);
                balanceIv.setBackgroundResource(R.drawable.dialog_choice_payway_enable);
                balanceContainer.setOnClickListener(this);
            }
        }
        weiXinContainer.setOnClickListener(this);
        zhifubaoContainer.setOnClickListener(this);

        detailRoot.setOnClickListener(new DetailRootClickListener(this));
        // Returning true consumes every touch that the panel's children leave, so those touches
        // never bubble up to a parent's click handler.
        bottomContainer.setOnTouchListener(new BottomTouchListener(this));

        weiXinCheck.setOnCheckedChangeListener(new WeiXinCheckListener(this));
        zhifubaoCheck.setOnCheckedChangeListener(new ZhifubaoCheckListener(this));
        balanceCheck.setOnCheckedChangeListener(new BalanceCheckListener(this));
        payButton.setOnClickListener(this);
    }

    /**
     * Calls onPayCancel and then dismiss. With the default onPayCancel, only the dismiss has an
     * effect.
     */
    static class DetailRootClickListener implements View.OnClickListener {

        final Dialog_Pay_Choice2 owner;

        DetailRootClickListener(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
            owner = dialog_Pay_Choice2;
        }

        @Override
        public void onClick(View view) {
            if (owner.beginPayListener != null)
                owner.beginPayListener.onPayCancel();
            owner.dismiss();
        }

    }

    static class BottomTouchListener implements View.OnTouchListener {

        final Dialog_Pay_Choice2 owner;

        BottomTouchListener(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
            owner = dialog_Pay_Choice2;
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

        final Dialog_Pay_Choice2 owner;

        WeiXinCheckListener(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
            owner = dialog_Pay_Choice2;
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

        final Dialog_Pay_Choice2 owner;

        ZhifubaoCheckListener(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
            owner = dialog_Pay_Choice2;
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

        final Dialog_Pay_Choice2 owner;

        BalanceCheckListener(Dialog_Pay_Choice2 dialog_Pay_Choice2) {
            owner = dialog_Pay_Choice2;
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
