package com.peldetor.app.ui.activity.main;

import com.android.volley.Response;
import com.peldetor.app.business.data.APISubscribe;
import com.peldetor.app.business.data.APIUnPaid;
import com.peldetor.app.business.data.ResponseData;
import com.peldetor.app.ui.activity.myself.SettingsActivity;

/**
 * Handles the booking response. On 0 the success page opens only when the payload parses to a
 * non-null APISubscribe. The codes -11, -12 and -13 read the order from APIUnPaid and open the
 * pay, charging or order-view dialog. -31 opens a message dialog that closes the page. Unlisted
 * codes only hide the progress indicator.
 */
class SiteSubscribeActivity$3 implements Response.Listener<ResponseData> {
  final SiteSubscribeActivity activity;

  SiteSubscribeActivity$3(SiteSubscribeActivity activity) {
    this.activity = activity;
  }

  public void handleResponse(ResponseData response) {
    activity.dismissLoading();
    if (response.code == 20 || response.code == 21) {
      SettingsActivity.showSessionExpired(activity, response.message);
    } else if (response.code == 0) {
      activity.reportSubscribeSuccess();
      activity.showToast(response.message);
      response.parseData(APISubscribe.class);
      APISubscribe apiSubscribe = (APISubscribe) response.parsed;
      if (apiSubscribe != null) {
        activity.openSuccessPage(apiSubscribe.booking_order_no);
      }
    } else if (response.code == -1) {
      activity.showToast(response.message);
    } else if (response.code == -11) {
      response.parseData(APIUnPaid.class);
      APIUnPaid apiUnPaid =
          (APIUnPaid) response.parsed;
      SiteSubscribeActivity.showPayDialogFor(activity, apiUnPaid.order_no, response.message);
    } else if (response.code == -12) {
      response.parseData(APIUnPaid.class);
      APIUnPaid apiUnPaid =
          (APIUnPaid) response.parsed;
      activity.showUnpaidDialog(apiUnPaid.site_id, apiUnPaid.order_no, response.message);
    } else if (response.code == -13) {
      response.parseData(APIUnPaid.class);
      APIUnPaid apiUnPaid =
          (APIUnPaid) response.parsed;
      activity.showViewOrderDialog(apiUnPaid.order_no, response.message);
    } else if (response.code == -31) {
      response.parseData(APIUnPaid.class);
      activity.showMessageDialog(response.message);
    }
  }

  @Override
  public void onResponse(ResponseData response) {
    handleResponse(response);
  }
}
