// Stand-in for the SVGA player's parser (com.opensource.svgaplayer), which no registry serves.
// Files are not decoded: an asset that can be opened, or a URL (nothing is downloaded), completes
// with an entity that has no frames; a missing asset reports onError. Callbacks run on the main
// thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetName, final ParseCompletion completion) {
        boolean found;
        try {
            InputStream in = context.getAssets().open(assetName);
            in.close();
            found = true;
        } catch (IOException e) {
            found = false;
        }
        deliver(found, completion);
    }

    public void parse(URL url, ParseCompletion completion) {
        deliver(true, completion);
    }

    private void deliver(final boolean found, final ParseCompletion completion) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    completion.onComplete(new SVGAVideoEntity());
                } else {
                    completion.onError();
                }
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
