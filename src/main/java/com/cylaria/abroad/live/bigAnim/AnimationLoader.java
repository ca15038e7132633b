/*
 * Turns a gift request into its JSON file under the storage directory's gifts folder and queues
 * it. Each JSON is loaded off the main thread, one at a time, by JsonLoadTask, and the results go
 * to the shared AnimationPlayer. The class also acts as the ImageProvider that the player's page
 * asks for images. Gift icons, avatars and a rendered nickname come from the gift and request
 * data, and any other file is read from the gift's folder. Player start and end events are
 * forwarded to the listener passed in the most recent load call.
 */
package com.cylaria.abroad.live.bigAnim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.model.Gift;
import com.cylaria.abroad.component.manager.FileDirManager;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.welraro.sdk.util.DimenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AnimationLoader implements AnimationPlayer.AnimationListener, ImageProvider<AnimationLoader.AnimationInfo>, JsonCallback {

    private JsonLoadTask loadTask;
    /**
     * Static and set asynchronously by the constructor's storage callback. Until that callback
     * runs it is empty, so load looks for a path with no directory prefix.
     */
    private static String giftDir = "";
    private Context context;
    private AnimationPlayer.AnimationListener listener;
    /**
     * Requests waiting for their JSON; the head is always the one whose file is currently being
     * read.
     */
    private LinkedList<AnimationInfo> pending;

    public AnimationLoader() {
        pending = new LinkedList<>();
        FileDirManager.getStorageDir(new Function1<File, Unit>() {
            @Override
            public Unit invoke(File file) {
                // For example, gift 12 resolves to <storage>/gifts/12/12.json, with its images in
                // <storage>/gifts/12/.
                giftDir = file.getAbsolutePath() + File.separator + "gifts" + File.separator;
                return null;
            }
        });
    }



    /**
     * Returns false without queuing anything when the JSON file is missing. Context and listener
     * are overwritten on every call, so only the latest caller receives start and end events.
     */
    public boolean load(int loopCount, Context context, AnimationInfo target, AnimationPlayer.AnimationListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        String jsonPath =  giftDir.concat(String.valueOf(target.giftId)).concat(File.separator).concat(String.valueOf(target.giftId)).concat(".json");
        if (!new File(jsonPath).exists()) {
            return false;
        }
        target.folder = giftDir.concat(String.valueOf(target.giftId)).concat(File.separator);
        target.jsonPath = jsonPath;
        target.loopCount = loopCount;
        enqueueTask(target);
        return true;
    }

    /**
     * Only one JsonLoadTask runs at a time. If one is busy, the target just waits in pending, and
     * onJsonLoaded starts the next read.
     */
    private void enqueueTask(AnimationInfo target) {
        pending.add(target);
        if (loadTask == null) {
            loadTask = new JsonLoadTask(this);
            loadTask.execute(target.jsonPath);
        }
    }

    @Override
    public byte[] getImageBytes(AnimationInfo target, String filename) {
        // Special file names are matched by suffix; every image except the rendered nickname is
        // requested at 50dp square.
        if (filename.endsWith("gift.png")) {
            Gift gift = GiftManager.INSTANCE.getGift(target.giftId);

            // An unknown gift id passes an empty URL to the image loader.
            return ImageLoader.loadImageBytes(context, gift == null ? "" : gift.getImageUrl(), DimenUtils.dp2px(50f), DimenUtils.dp2px(50f));
        } else if (filename.endsWith("anchor_avatar.png")) {
            return ImageLoader.loadImageBytes(context, target.anchorAvatar, DimenUtils.dp2px(50f), DimenUtils.dp2px(50f));
        } else if (filename.endsWith("user_avatar.png")) {
            return ImageLoader.loadImageBytes(context, target.userAvatar, DimenUtils.dp2px(50f), DimenUtils.dp2px(50f));
        } else if (filename.endsWith("name.png")) {
            // The file name carries its rendering parameters separated by underscores. For
            // example, "ff0000_24_200_40_name.png" gives colour "#ff0000", font size 24px and a
            // 200x40 box.
            String[] args = filename.split("_");    //忽略 ".png"
            String color = "#" + args[0];
            int fontSize = Integer.valueOf(args[1]);
            int width = Integer.valueOf(args[2]);
            int height = Integer.valueOf(args[3]);
            if (target.nickname == null || target.nickname.isEmpty()) {
                return null;
            } else {
                // Nicknames longer than five characters are cut to five plus "...", so "Alexander"
                // becomes "Alexa...". A null or empty nickname returns null, which the player then
                // encodes as the text "null".
                return renderText(target.nickname.length() > 5 ? target.nickname.substring(0, 5).concat("...") : target.nickname, width, height, color, fontSize);
            }
        }
        // Any other image is read from the gift's own folder; a read failure yields an empty
        // array.
        return readFileBytes(target.folder + filename);
    }

    /**
     * A TextView is laid out off screen at exactly width by height pixels with centred text. Its
     * drawing cache is then compressed to PNG bytes, and null is returned if no cache bitmap was
     * produced.
     */
    private byte[] renderText(String name, int width, int height, String color, int fontSize) {
        TextView view = new TextView(context.getApplicationContext());
        view.setVisibility(View.VISIBLE);
        view.setDrawingCacheEnabled(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor(color));
        view.setText(name);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            bitmap.recycle();
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output.toByteArray();
        }
    }

    /**
     * Returns an empty array rather than null on any exception, so the player encodes an empty
     * base64 string.
     */
    private byte[] readFileBytes(String path) {
        try {
            FileInputStream inputStream = new FileInputStream(path);
            try {
                return readStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * The buffer is sized from available() and filled with a single read.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        output.write(buffer);
        output.close();
        return output.toByteArray();
    }

    @Override
    public void onJsonLoaded(String path, String json) {
        AnimationInfo current = pending.poll();
        boolean valid = current != null && json != null && !TextUtils.isEmpty(current.jsonPath) && current.jsonPath.equals(path);
        if (valid) {
            AnimationPlayer.getInstance(context).setAnimationLister(this);
            AnimationPlayer.getInstance(context).enqueue(json, current.loopCount, this, current);
        }
        // Chains the next read for the new head. When the queue is empty, loadTask is cleared; if
        // this last request failed, onAnimationEnd is reported so the caller is not left waiting.
        if (!pending.isEmpty()) {
            loadTask = new JsonLoadTask(this);
            loadTask.execute(pending.peek().jsonPath);
        } else {
            if (!valid) {
                onAnimationEnd();
            }
            loadTask = null;
        }
    }

    @Override
    public void onAnimationEnd() {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationStart() {
        if (listener != null){
            listener.onAnimationStart();
        }
    }

    /**
     * Per-request data. folder, jsonPath and loopCount are filled in by load. The player's image
     * cache key uses toString(), which this class inherits from Object, so keys differ per
     * instance.
     */
    public static class AnimationInfo {
        public String giftId = "";
        public String anchorAvatar = "";
        public String userAvatar = "";
        public String nickname = "";
        public String folder = "";
        public String jsonPath = "";
        public int loopCount = 1;
    }
}
