// Stand-in for Umeng push (com.umeng.message), which no registry serves: a pushed message with its
// title, ticker and extra key/values.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String ticker;
    public Map<String, String> extra = new HashMap<>();
}
