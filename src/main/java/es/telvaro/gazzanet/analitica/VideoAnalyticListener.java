package es.telvaro.gazzanet.analitica;

import java.io.Serializable;

/**
 * The article hands this to the video player as the "listener" extra of its Intent, hence
 * Serializable. It carries nothing: the player reports the video and its preroll to
 * UETrackingManager itself, whose comScore tracker measures them.
 */
public class VideoAnalyticListener implements Serializable {

    /**
     * Declared explicitly so the serialized form does not rely on a computed default id.
     */
    private static final long serialVersionUID = 1L;
}
