/*
 * Shows one pushed message in a title-less window: onCreate fills the text view from the
 * "notification_content" extra and makes OK finish the activity, and no other extra is read.
 */
package com.peldetor.app.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldetor.app.R;

/**
 * A pushed message shown as a dialog (the manifest gives it Theme.Dialog). Extras:
 * "notification_content" (the text) and "notification_order_id". OK closes it.
 */
public class AlertDialogActivity extends Activity {

    public static final String TAG = AlertDialogActivity.class.getSimpleName();

    TextView contentText;
    Button okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification_alert);
        contentText = (TextView) findViewById(R.id.notification_content_tv);
        okBtn = (Button) findViewById(R.id.notification_ok_btn);

        // A missing extra gives null, which a TextView shows as empty text.
        contentText.setText(getIntent().getStringExtra("notification_content"));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
