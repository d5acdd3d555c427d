/*
 * Callbacks a StreamPlayer raises for preparation, end of stream and errors.
 */
package com.lenovo.lenovomall.video.ksyplayer;

public interface StreamListener {

    enum StreamError {
        ERROR_UNKNOWN,
        ERROR_SERVER_DIED,
    }

    void onPrepared();
    void onCompletion();
    void onError(StreamError error);
}
