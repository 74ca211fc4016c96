package es.telvaro.gazzanet.analitica;

import java.io.Serializable;

/**
 * The article hands this to the video player as the "listener" extra of its Intent, hence
 * Serializable. The player reports nothing through it: no tracker of the app measures video.
 */
public class VideoAnalyticListener implements Serializable {

    private static final long serialVersionUID = 1L;
}
