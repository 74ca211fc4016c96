// Stand-in for the Outbrain SDK (com.outbrain.OBSDK.OutbrainException): no recommendation service here.
package com.outbrain.OBSDK;

/**
 * Error of a recommendations request: thrown for a request that cannot be sent, and given to the
 * listener's failure callback when a request gets no recommendations.
 */
public class OutbrainException extends Exception {

    public OutbrainException(String message) {
        super(message);
    }
}
