/*
 * Builds share links, share texts and room texts for an anchor, using a channel value held in a
 * static field that setChannel can replace.
 */
package com.cylaria.abroad.component.utils;

import android.net.Uri;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.model.AnchorBean;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;

public class ShareUtils {
    /**
     * Shared by every later buildShareUrl call; setChannel changes it for the whole process.
     */
    private static String channel = "ai00006";

    public static void setChannel(String channel) {
        ShareUtils.channel = channel;
    }

    public static String buildShareUrl(String shareType, AnchorBean anchor) {
        String url = "http://api.liveshare.example/web/share.php?share_type=" + shareType +
                "&id=" + anchor.getId() + "&channel=" + channel;
        // The nickname and image are appended only when non-empty, each percent-encoded with
        // Uri.encode so that spaces or ampersands cannot break the query.
        if (!anchor.getNickName().isEmpty()) {
            url += "&nickname=" + Uri.encode(anchor.getNickName());
        }
        if (!anchor.getShowImageUrl().isEmpty()) {
            url += "&anchor_image=" + Uri.encode(anchor.getShowImageUrl());
        }
        return url;
    }

    public static String getShareText(AnchorBean item) {
        // An empty id gives the generic text; otherwise the string is formatted with the app name
        // and the anchor's nickname.
        if (item.getId().isEmpty()) {
            return ResourceUtils.getString(R.string.tuijiannigeapp_meinvzhubopeiniwanyouxi);
        } else {
            return ResourceUtils.getString(R.string.wozhengzaishiyong_zifuchuan__faxianyigechaopiaoliangdezhubo,
                    ResourceUtils.getString(R.string.app_name), item.getNickName());
        }
    }

    public static String getRoomDescriptionOrDefault(AnchorBean item) {
        if (item.getRoomDescription().isEmpty()) {
            return ResourceUtils.getString(R.string.keguan_yiqiwana_);
        } else {
            return item.getRoomDescription();
        }
    }
}
