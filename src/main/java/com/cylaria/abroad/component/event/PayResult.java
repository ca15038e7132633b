/*
 * Holds a payment status code and maps it to localized text through ResourceUtils.
 */
package com.cylaria.abroad.component.event;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

public class PayResult {
    private final int status;

    public PayResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        String statusMsg = "";
        // The value -1 maps to zhifuquxiao and 1 maps to zhifuchenggong. Every other value,
        // including 0, falls to zhifushibai.
        switch (status) {
            case -1:
                statusMsg = ResourceUtils.getString(R.string.zhifuquxiao);
                break;
            case 1:
                statusMsg = ResourceUtils.getString(R.string.zhifuchenggong);
                break;
            default:
                statusMsg = ResourceUtils.getString(R.string.zhifushibai);
                break;
        }
        return statusMsg;
    }

}
