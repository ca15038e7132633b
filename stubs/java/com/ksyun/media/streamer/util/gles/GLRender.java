// Stand-in for the KSYun live streamer's GL renderer (com.ksyun.media.streamer), which no registry
// serves: the streamer is a device and a streaming service, so this only stands for the render
// context that filters are bound to; nothing is drawn.
package com.ksyun.media.streamer.util.gles;

public class GLRender {
}
