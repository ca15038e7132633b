/*
 * Shows the outcome of a sign-up from the BaseResponse in the "result" intent extra: a state image
 * picked by the response code and the description as text, under a toolbar titled with the
 * qianyuezhubo string. Without that extra the activity finishes at once.
 */
package com.cylaria.abroad.record.signUp;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarActivity;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.record.R;
import com.cylaria.abroad.record.databinding.SignUpStateBinding;

@Route(path = "/record/sign_up/state")
public class SignUpStateActivity extends ToolbarActivity<SignUpStateBinding> {

    /**
     * Set from the intent in onCreate; null when the extra is absent.
     */
    public BaseResponse result;
    // indexed by result code + 1, so that code -1 maps to the first entry
    private int[] imageResIds = {
            R.mipmap.ic_anchor_sign_up_state__1,
            0,
            0,
            R.mipmap.ic_anchor_sign_up_state_2,
            R.mipmap.ic_anchor_sign_up_state_3,
            R.mipmap.ic_anchor_sign_up_state_2
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(ResourceUtils.getString(R.string.qianyuezhubo));
        // A missing extra yields null, which showState handles by finishing.
        result = (BaseResponse) getIntent().getSerializableExtra("result");
        showState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_state;
    }

    private void showState() {
        if (result == null) {
            finish();
        } else {
            // The code must be in -1..4. For example, code 2 reads index 3. Codes 0 and 1 hit 0
            // entries, so they show no image.
            binding.stateIcon.setImageResource(imageResIds[result.getResultCode() + 1]);
            // A description containing the two characters backslash and n gets a real line break
            // in their place, so "a\nb" as received shows on two lines.
            binding.descriptionText.setText(result.getDescription().replace("\\n", "\n"));
        }
    }
}
