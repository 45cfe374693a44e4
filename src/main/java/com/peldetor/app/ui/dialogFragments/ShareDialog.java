/*
 * Builds the sheet's views in onCreateView and starts the content panel's animation there.
 * onViewCreated then attaches this object as the click listener of every item. onClick maps the
 * tapped view id to a share code and passes it to the listener if one is set. It then closes the
 * sheet through dismissSafely. The listener lives only in a field set by setShareListener, and
 * newInstance passes no arguments.
 */
package com.peldetor.app.ui.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.globe.ShareTypeEnum;
import com.peldetor.app.ui.base.BaseDialogFragment;
import com.peldetor.app.util.AniCreator;
import com.peldetor.app.util.DialogFactory;

/**
 * Bottom share sheet. It reports the chosen target through ShareDialog.DialogShareListener and
 * closes after any item tap.
 */
public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = ShareDialog.class.getSimpleName();

    public interface DialogShareListener {
        /**
         * @param which 1: weibo;
         *              2: qq;
         *              3: weixin;
         */
        void onShareSelected(int which);
    }

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    private RelativeLayout mCancelLayout;
    private LinearLayout mContentLayout;
    private TextView mWeiboTv;
    private TextView mQqTv;
    private TextView mWeixinTv;
    private TextView mWebTv;
    private TextView mReportTv;
    private TextView mCancelTv;


    /**
     * This stays null until setShareListener is called. While it is null, item taps still close
     * the sheet but report nothing.
     */
    private DialogShareListener mShareListener;
    /**
     * dismiss() can throw, for example after the fragment's state has been saved. The fallback
     * asks DialogFactory to close the dialog by TAG through the activity's support
     * FragmentManager.
     */
    private void dismissSafely(){
        try {
            dismiss();
        }catch (Exception e){
            DialogFactory.dismissDialog( getActivity().getSupportFragmentManager(), TAG );
        }
    }

    public void setShareListener(DialogShareListener listener){
        this.mShareListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The qq, weibo and weixin items send 2, 1 and 3 as the interface documents. The web and
        // report items both send ShareTypeEnum.Unknow's code, so the listener cannot tell those
        // two apart.
        switch (v.getId()){
            case R.id.lk_dialog_bottom_share_item_qq:
                if(this.mShareListener != null){
                    this.mShareListener.onShareSelected( 2 );//2: qq
                }
                dismissSafely();
                break;
            case R.id.lk_dialog_bottom_share_item_weibo:
                if(this.mShareListener != null){
                    this.mShareListener.onShareSelected( 1 );//1: weibo
                }
                dismissSafely();
                break;
            case R.id.lk_dialog_bottom_share_item_weixin:
                if(this.mShareListener != null){
                    this.mShareListener.onShareSelected( 3 );//3: weixin
                }
                dismissSafely();
                break;
            case R.id.lk_dialog_bottom_share_item_report:
                if(this.mShareListener != null){
                    this.mShareListener.onShareSelected( ShareTypeEnum.Unknow.getCode() );
                }
                dismissSafely();
                break;
            case R.id.lk_dialog_bottom_share_item_web:
                if(this.mShareListener != null){
                    this.mShareListener.onShareSelected( ShareTypeEnum.Unknow.getCode() );
                }
                dismissSafely();
                break;
            // Both cancel views close the sheet without calling the listener.
            case R.id.lk_dialog_bottom_share_item_cancel:
            case R.id.lk_dialog_bottom_share_cancel:
                dismissSafely();
                break;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.lk_dialog_bottom_share, container, true);
        mCancelLayout = (RelativeLayout) contentView.findViewById(R.id.lk_dialog_bottom_share_cancel);
        mContentLayout = (LinearLayout) contentView.findViewById(R.id.lk_dialog_bottom_share_content);
        mWeiboTv = (TextView) contentView.findViewById(R.id.lk_dialog_bottom_share_item_weibo);
        mQqTv = (TextView) contentView.findViewById(R.id.lk_dialog_bottom_share_item_qq);
        mWeixinTv = (TextView) contentView.findViewById(R.id.lk_dialog_bottom_share_item_weixin);
        mWebTv = (TextView) contentView.findViewById(R.id.lk_dialog_bottom_share_item_web);
        mReportTv = (TextView) contentView.findViewById(R.id.lk_dialog_bottom_share_item_report);
        mCancelTv = (TextView) contentView.findViewById(R.id.lk_dialog_bottom_share_item_cancel);

        // The panel animation starts while the view is still being built, before initDialogView
        // runs and before the view is returned.
        AniCreator.getInstance().startAnimation(mContentLayout, 101,0,false, null);
        initDialogView();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here rather than in onCreateView. The fields found there are
        // non-null by this point, provided the layout contains each id.
        mCancelLayout.setOnClickListener(this);
        mWeiboTv.setOnClickListener(this);
        mQqTv.setOnClickListener(this);
        mWeixinTv.setOnClickListener(this);
        mWebTv.setOnClickListener(this);
        mReportTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

    }

}
