package ads;

/**
 * Playback control of a native ad's video.
 */
public class VideoController {
}
