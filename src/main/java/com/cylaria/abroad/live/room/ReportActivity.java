/*
 * Report screen opened at "/live/report" with the extras "rid" and "name". Tapping the submit menu
 * item builds a comma-separated list of reason codes from three checkboxes and a free-text field.
 * The list and the text are posted to the report endpoint. On success the screen closes, and any
 * description from the server is shown in a toast.
 */
package com.cylaria.abroad.live.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.core.framework.callbacks.HttpCallback;
import com.cylaria.abroad.dongbysdk.http.RequestManager;
import com.cylaria.abroad.dongbysdk.http.RequestParams;
import com.cylaria.abroad.dongbysdk.stats.Analytics;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.JsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.databinding.ActivityReportBinding;

import java.io.IOException;

@Route(path = "/live/report")
public class ReportActivity extends ToolbarActivity<ActivityReportBinding> implements
    View.OnClickListener {

  private String reportId;
  private String targetName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showTitle(ResourceUtils.getString(R.string.jubao));
    // The checkbox states are read only when the report is submitted.
    binding.informPornCheck.setOnClickListener(this);
    binding.informPolityCheck.setOnClickListener(this);
    binding.informMarketingCheck.setOnClickListener(this);

    Intent intent = getIntent();
    reportId = intent.getStringExtra("rid");
    targetName = intent.getStringExtra("name");
    binding.informNameText.setText(targetName);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_report;
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    setRightMenuText(R.string.tijiao);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onRightMenuClick(TextView menu) {

    // The menu item is identified by its text matching the submit string.
    if (null != menu && menu.getText().toString().equals(ResourceUtils.getString(R.string.tijiao))) {
      Analytics.onEvent(getAppContext(), "live_card_report_submit");
      submitReport();
    }

    return super.onRightMenuClick(menu);
  }

  private void submitReport() {
    String otherReason = binding.otherReason.getText().toString();

    // Codes are added in a fixed order (2, 3, 1, 4) with commas only between them. For example,
    // porn and marketing checked plus some text gives "2,1,4".
    String type = "";
    if (binding.informPornCheck.isChecked()) {
      type = type + "2";
    }
    if (binding.informPolityCheck.isChecked()) {
      if (!type.isEmpty()) {
        type += ",";
      }
      type = type + "3";
    }

    if (binding.informMarketingCheck.isChecked()) {
      if (!type.isEmpty()) {
        type += ",";
      }
      type = type + "1";
    }

    // Any text in the other-reason field adds code 4.
    if (!otherReason.isEmpty()) {
      if (!type.isEmpty()) {
        type += ",";
      }
      type = type + "4";
    }

    // Rejects only when no box is checked and no text was entered.
    if (type.isEmpty() && otherReason.isEmpty()) {
      ToastUtils.showToast(ResourceUtils.getString(R.string.qingshurujubaoyuanyin));
      return;
    }
    postReport(type, otherReason);
  }

  private void postReport(String type, String content) {
    RequestParams params = RequestParams.newAsyncParams();
    params.addParam("rid", reportId);
    params.addParam("type", type);
    params.addParam("content", content);

    // A request that fails, with success false, gives the user no feedback.
    RequestManager.sendRequest(this, "/report/put_report.php", params,
        new HttpCallback() {
          @Override
          public void onResponse(boolean success, String message, IOException error) {
            if (success) {
              BaseResponse response = JsonUtils
                  .fromJson(message, BaseResponse.class);
              // The screen closes only when the result state is true; a description is shown
              // whether or not it succeeded.
              if (response.getResultState()) {
                ReportActivity.this.finish();
              }

              if (response.getDescription() != null) {
                ToastUtils.showToast(response.getDescription());
              }
            }
          }
        });
  }
}
