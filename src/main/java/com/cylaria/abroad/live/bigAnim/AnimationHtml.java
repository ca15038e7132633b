/*
 * Builds the HTML page that the animation WebView loads. The bodymovin script is read from a raw
 * resource and inlined into a script tag. A container div follows it, along with the JavaScript
 * functions loadJson, clear and playNow, which the player calls through javascript: URLs.
 * HtmlLoader.load is the only public entry, and it reads the resource with the application
 * context.
 */
package com.cylaria.abroad.live.bigAnim;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.RawRes;

import com.cylaria.abroad.live.R;

import java.io.IOException;
import java.io.InputStream;

public class AnimationHtml {

    public static class HtmlLoader {
        public static String load(Context context) {
            // The result is a complete HTML string, ready to pass to loadDataWithBaseURL on the
            // main thread.
            return wrapHtml(readRawResource(context.getApplicationContext(), R.raw.bodymovin));
        }
    }

    /**
     * Both the page body and the #bodymovin div use a four-digit hex background with zero alpha,
     * so the WebView shows through as transparent. loadJson(data, loopCount) creates an
     * autoplaying SVG animation inside the div, with the Java loop count passed as bodymovin's
     * loop option. clear() is what the player runs between animations to tear the current one
     * down.
     */
    private static final String wrapHtml(String script) {
        return "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<meta charset=\"UTF-8\">\n" +
                "<meta name='viewport' content='width=device-width, " +
                "height=device-height initial-scale=1.0, " +
                "minimum-scale=1.0, maximum-scale=1.0, user-scalable=no, " +
                "target-densitydpi=high-dpi ' >\n" +
                "<head>\n" +
                "<style>\n        " +
                "body{\n            " +
                "background-color:#0000;\n            margin:0 auto;\n            width:auto;\n            height:auto;\n            overflow: hidden;\n        }" +
                "\n        #bodymovin{\n            " +
                "background-color:#0000;\n            width:auto;\n            height:auto;\n            display:block;\n            overflow: hidden;\n            transform: translate3d(0,0,0);\n            text-align: center;\n            opacity: 1;\n       \n" +
                "}\n    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<script>\n" +
                script +
                "\n</script>\n" +
                "<div id=\"bodymovin\"></div><script>\n" +
                "\n" +
                "function loadJson(data,loopCount)\n {\n" +
                "    var animationData = data;\n" +
                "    var params = {\n" +
                "        container: document.getElementById('bodymovin'),\n" +
                "        renderer: 'svg',\n" +
                "        loop: loopCount,\n" +
                "        autoplay: true,\n" +
                "        animationData: animationData\n" +
                "    };\n" +
                "\n" +
                "    var anim;\n" +
                "\n" +
                "    anim = window.bodymovin.loadAnimation(params);\n" +
                "\n" +
                "}\n\n" +
                "function clear()\n" +
                "{\n" +
                "window.bodymovin.destroy();\n" +
                "}\n" +
                "function playNow()\n" +
                "{\n" +
                "window.bodymovin.play();\n" +
                "}" +
                "</script></body>\n" +
                "</html>\n";
    }

    /**
     * The buffer is sized from available() and filled with a single read, then decoded as UTF-8.
     */
    private static String readRawResource(Context context, @RawRes int res) {
        Resources resources = context.getResources();
        // If reading throws IOException, this empty string is returned, so the page is still built
        // but with no script inside it.
        String code = "";
        try {
            InputStream inputStream = resources.openRawResource(res);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            code = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return code;
    }
}
