/*
 * Pairs a SpannableStringBuilder with an int count; the one-argument constructor leaves count at
 * 0.
 */
package com.cylaria.abroad.live.room;

import android.text.SpannableStringBuilder;

class StyledText {
    SpannableStringBuilder text;
    int count;

    public StyledText(SpannableStringBuilder text) {
        this.text = text;
    }

    public StyledText(SpannableStringBuilder text, int count) {
        this.count = count;
        this.text = text;
    }
}
