// Stand-in for the KSYun live streamer's filter manager (com.ksyun.media.streamer), which no
// registry serves: it records which filter is set, so that a test can read it. A built-in filter
// type of 0 means no filter.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgTexFilterMgt {
    private ImgFilterBase filter;

    /** Nothing is rendered, so no filter fails and the listener is never called. */
    public void setOnErrorListener(ImgFilterBase.OnErrorListener listener) {
    }

    /** Built-in filters are not kept: any type clears the custom filter, 0 included. */
    public void setFilter(GLRender render, int type) {
        filter = null;
    }

    public void setFilter(ImgFilterBase filter) {
        this.filter = filter;
    }

    public ImgFilterBase getFilter() {
        return filter;
    }
}
