// Stand-in for the KSYun live streamer's texture filter base (com.ksyun.media.streamer), which no
// registry serves: the type that filter errors name; see ImgFilterBase.
package com.ksyun.media.streamer.filter.imgtex;

public abstract class ImgTexFilterBase extends ImgFilterBase {
}
