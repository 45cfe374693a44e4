/*
 * Shows the agreement text on its own screen. onCreate finds the title, back and text views, then
 * initPage sets the title, loads the whole asset into the text view on the main thread, and makes
 * the back view close the screen.
 */
package com.peldetor.app.ui.activity.startup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldetor.app.R;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.util.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用户协议: the text comes from assets/agreement.txt.
 */
public class UserAgreement extends BaseActivity {

    public static final String TAG = UserAgreement.class.getSimpleName();

    private static final String AGREEMENT_FILE = "agreement.txt";

    TextView middleText;
    View backView;
    TextView agreementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_agreement);
        middleText = (TextView) findViewById(R.id.tv_middle);
        backView = findViewById(R.id.back);
        agreementText = (TextView) findViewById(R.id.agreement_tv);
        // The order follows the base class contract: the views are found first, then
        // super.onCreate registers the screen, then initPage runs the hooks that use those views.
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    public void initViews() {
        middleText.setText("用户协议");
        agreementText.setText(readAgreement());
    }

    @Override
    public void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The agreement file read as UTF-8; empty when it cannot be read.
     */
    private String readAgreement() {
        InputStream in = null;
        try {
            in = getAssets().open(AGREEMENT_FILE);
            // The stream is copied into memory in 4 KB chunks and decoded only at the end, so a
            // multi-byte UTF-8 character split across two chunks is still read whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            DLog.debug(TAG, "cannot read " + AGREEMENT_FILE + ": " + e);
            // Any read failure leaves the screen showing an empty text rather than closing it.
            return "";
        } finally {
            // in is still null when open itself throws, so there is nothing to close; otherwise
            // close runs after success and failure alike, and a failure to close is ignored since
            // the text has already been read.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
