package com.cyratro.sdk.unityproxy;

/**
 * Implemented by the Unity game: how a requested ad went.
 */
public interface MediatorAdapterCallback {
    /**
     * For example, a request made before init gives only this call, with "Mediator is not
     * initialised".
     */
    void onError(String message);

    void onShown();

    void onClose();

    void onClick();
}
