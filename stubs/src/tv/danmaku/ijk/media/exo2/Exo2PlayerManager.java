// Stand-in for GSYVideoPlayer's ExoPlayer engine (tv.danmaku.ijk.media.exo2): only named as the chosen
// engine; nothing is decoded here.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
