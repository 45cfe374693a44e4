/*
 * Shows a popup for one site with its name, address, distance and slow/quick info. From it the
 * user can open details, subscribe, open a map, close it, or toggle the site as kept. newInstance
 * stores the caller's Bundle. onCreateView inflates the layout into the base class's content
 * container and binds the fields through the generated injector. onViewCreated reads the
 * arguments, loads the site from SiteDetailCache and fills the views. SiteDetailCache is the
 * shared state: the keep toggle reads is_store from it, and a successful save writes is_store back
 * into it.
 */
package com.peldetor.app.ui.dialogFragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.peldetor.app.R;
import com.peldetor.app.business.GLRequestApi;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.business.datamaster.SiteDetail;
import com.peldetor.app.ui.activity.main.MainActivity;
import com.peldetor.app.ui.activity.main.SiteDetailCache;
import com.peldetor.app.ui.activity.myKeep.Help2Util;
import com.peldetor.app.ui.activity.myself.SettingsActivity;
import com.peldetor.app.ui.base.BaseDialogFragment;
import com.peldetor.app.util.MapShowUtil;
import com.peldetor.app.util.QuickAndSlowUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Dialog_Site_Detail extends BaseDialogFragment implements View.OnClickListener{

    public static final String TAG = Dialog_Site_Detail.class.getSimpleName();
    /**
     * The Bundle should carry "site_id" as a String, and optionally "distance" as a String and
     * "is_booking" as an int. These are the only keys onViewCreated reads.
     */
    public static Dialog_Site_Detail newInstance(Bundle data) {
        Dialog_Site_Detail dialog = new Dialog_Site_Detail();
        dialog.setArguments(data);
        return dialog;
    }

    /**
     * These view fields are package-private so that Dialog_Site_Detail$$ViewInjector, in the same
     * package, can assign them directly.
     */
    RelativeLayout mDetalRoot;
    LinearLayout mBottomContainer;
    LinearLayout mDaoHangContainer;
    TextView mDistanceTv;
    RelativeLayout mDetailClose;

    TextView mSiteNameTv;
    TextView mSiteAddressTv;

    Button mDetailBtn;
    LinearLayout mKeepBtn;
    ImageView mKeepIv;
    LinearLayout mSlowAndQuickContainer;
    Button mSubscribeBtn;

    String mSiteId;
    private String mDistance;
    SiteDetail mSiteDetail;
    private int mIsBooking;


    /**
     * An is_store of 0 selects lk_keep_icon_prekeep, and any other value, for example 1, selects
     * lk_keep_icon_afkeep. mSiteDetail must be non-null when this is called.
     */
    final void updateKeepIcon(){
        if(mSiteDetail.is_store == 0){
            mKeepIv.setBackgroundResource(R.drawable.lk_keep_icon_prekeep);
        }else{
            mKeepIv.setBackgroundResource(R.drawable.lk_keep_icon_afkeep);
        }
    }

    /**
     * Sends site_id and op_type to saveSiteStore. The keep button stays unclickable until one of
     * the two callbacks runs, so a second toggle cannot start while one is pending.
     */
    public void requestStoreChange(String site_id,final String op_type){
        MobclickAgent.onEvent(getActivity(),"powershare_site_store_save");
        // Kept for the reply, which may come after the dialog is closed and has no activity.
        final MainActivity activity = (MainActivity) getActivity();

        //防止疯狂点击
        mKeepBtn.setClickable(false);
        HashMap<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("site_id",site_id);
        paramsMap.put("op_type",op_type);
        GLRequestApi.getInstance().saveSiteStore(
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        mKeepBtn.setClickable(true);
                        // Codes 20 and 21 go to the session-expired flow, 0 applies the change,
                        // and -1 only shows the server message. Any other code only re-enables the
                        // button.
                        if(response.code == 20|| response.code ==21){
                            SettingsActivity.showSessionExpired(activity, response.message);
                        }else if(response.code == 0){
                            activity.showToast(response.message);
                            // Any op_type other than "1" sets is_store to 0. mSiteDetail is then
                            // read again from the cache so that updateKeepIcon sees the updated
                            // entry.
                            if(op_type.equals("1")){
                                SiteDetailCache.getInstance().getSiteDetail(mSiteId).is_store = 1;
                                mSiteDetail = SiteDetailCache.getInstance().getSiteDetail(mSiteId);
                            }else{
                                SiteDetailCache.getInstance().getSiteDetail(mSiteId).is_store = 0;
                                mSiteDetail = SiteDetailCache.getInstance().getSiteDetail(mSiteId);
                            }
                            updateKeepIcon();
                            Help2Util.getInstance().initListView();

                        }else if(response.code == -1){
                            activity.showToast(response.message);
                        }

                    }
                },new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The button is re-enabled on this path too, so a network failure does not
                        // leave it unclickable.
                        mKeepBtn.setClickable(true);
                        activity.handleVolleyError(error);
                    }
                },paramsMap
        );
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Both navigation branches cast the host to MainActivity, so this dialog must be shown
            // from that activity.
            case R.id.detail_btn:
                ((MainActivity)getActivity()).openSiteDetail(mSiteId);
                break;
            case R.id.detail_btn_store:

                // The toggle direction comes from the cached entry, not from mSiteDetail. An
                // is_store of 0 requests "1", and any other value requests "0".
                if(SiteDetailCache.getInstance().getSiteDetail(mSiteId).is_store == 0){
                    requestStoreChange(mSiteId, "1");
                }else{
                    requestStoreChange(mSiteId, "0");
                }
                break;
            case R.id.detail_btn_subscribe:
                ((MainActivity)getActivity()).openSiteSubscribe(mSiteId);
                break;
            case R.id.detail_close_rl:

                this.dismiss();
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
        // With attachToRoot set to true, the layout is added to mContentContainer from
        // BaseDialogFragment, and inflate returns that container. Injection therefore searches
        // inside it, and initDialogView runs only after the fields are bound.
        View contentView = inflater.inflate(R.layout.site_detail_pop, mContentContainer, true);
        ButterKnife.inject(this, contentView);
        initDialogView();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSiteId =  getArguments().getString("site_id");
        mDistance =  getArguments().getString("distance");

        // Bundle.getInt returns 0 when the key is missing, so a missing is_booking hides the
        // subscribe button. Values other than 0 and 1 leave the visibility set in the layout.
        mIsBooking = getArguments().getInt("is_booking");

        mSiteDetail = SiteDetailCache.getInstance().getSiteDetail(mSiteId);
        // When the cache has no entry for the site, the dialog closes at once, with no text filled
        // in and no click listener attached.
        if(mSiteDetail == null){
            this.dismiss();
        }else{
            if (!TextUtils.isEmpty(mSiteDetail.site_name)) {
                mSiteNameTv.setText(mSiteDetail.site_name);
            }
            if(!TextUtils.isEmpty(mSiteDetail.address)){
                mSiteAddressTv.setText(mSiteDetail.address);
            }
            if(mIsBooking == 1){
                mSubscribeBtn.setVisibility(View.VISIBLE);
            }else if(mIsBooking == 0){
                mSubscribeBtn.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(mDistance)){
                // The distance is shown as given, followed by "km", so "2.5" gives text ending in
                // "2.5km". With no distance the view becomes INVISIBLE, which keeps its space in
                // the layout.
                mDistanceTv.setText("距您"+mDistance+"km");
                mDistanceTv.setVisibility(View.VISIBLE);
            }else{
                mDistanceTv.setVisibility(View.INVISIBLE);
            }
            //is stored
            updateKeepIcon();
            //SlowAndQuick
            QuickAndSlowUtil.getInstance().showSlowAndQuick(getActivity().getApplicationContext(), mSiteDetail, mSlowAndQuickContainer, R.color.slow_quick_line);
            mDaoHangContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapShowUtil.showMap(getActivity(),mSiteDetail.gd_latitude,mSiteDetail.gd_longitude,mSiteDetail.address);
                }
            });

            // A tap on the root dismisses the dialog, in addition to the close button doing so.
            mDetalRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Returning true consumes every touch on the bottom panel, so taps there are not
            // passed on to an enclosing clickable view such as the dismissing root.
            mBottomContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            mKeepBtn.setOnClickListener(this);
            mDetailBtn.setOnClickListener(this);
            mSubscribeBtn.setOnClickListener(this);
            mDetailClose.setOnClickListener(this);

        }

    }
}
