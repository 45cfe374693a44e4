/*
 * Shows the coupons passed in the intent as one text row each and reports which row was tapped.
 * When the extra is missing or not a List, the coupon list stays empty and the screen shows no
 * rows.
 */
package com.peldetor.app.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.business.datamaster.Coupon;
import com.peldetor.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * PayActivity's coupon picker: lists the "coupons" extra and returns the tapped row's index as
 * the int extra "position". Leaving with back returns no data, so PayActivity keeps its choice.
 */
public class UsableCouponsListActivity extends BaseActivity {

    public static final String TAG = UsableCouponsListActivity.class.getSimpleName();

    TextView middleText;
    View backView;
    ListView couponsListView;

    /**
     * Starts as an empty list, so the row loop still works when no usable extra was sent.
     */
    private List<Coupon> coupons = new ArrayList<Coupon>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view lookups come before super.onCreate, so the view fields are set before
        // any base-class setup or initPage runs.
        setContentView(R.layout.activity_usable_coupons);
        middleText = (TextView) findViewById(R.id.tv_middle);
        backView = findViewById(R.id.back);
        couponsListView = (ListView) findViewById(R.id.usable_coupons_lv);
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews() {
        middleText.setText("优惠券");
        Object extra = getIntent().getSerializableExtra("coupons");
        // The instanceof check also rejects null, so a missing extra leaves the empty list in
        // place.
        if (extra instanceof List) {
            coupons = (List<Coupon>) extra;
        }
        // Same row text as PayActivity uses for a coupon.
        List<String> rows = new ArrayList<String>();
        for (Coupon coupon : coupons) {
            // For example, a coupon named Spring with money 5 gives the row "Spring-5元".
            rows.add(coupon.coupon_name + "-" + coupon.money + "元");
        }
        couponsListView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        couponsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The row index matches the index in the coupons list, because the rows were added
                // in the same order.
                data.putExtra("position", position);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
