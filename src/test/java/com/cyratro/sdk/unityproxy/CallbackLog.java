package com.cyratro.sdk.unityproxy;

import java.util.function.Consumer;

/**
 * A Unity game's callbacks: each call is handed to the sink by name ("shown", "reward", "error: …").
 */
public class CallbackLog implements MediatorRewardedAdapterCallback {
    /**
     * Receives one string per call, in call order and without filtering, so tests can compare the
     * whole list.
     */
    private final Consumer<String> sink;

    public CallbackLog(Consumer<String> sink) {
        this.sink = sink;
    }

    @Override
    public void onError(String message) {
        sink.accept("error: " + message);
    }

    @Override
    public void onShown() {
        sink.accept("shown");
    }

    @Override
    public void onClose() {
        sink.accept("close");
    }

    @Override
    public void onClick() {
        sink.accept("click");
    }

    @Override
    public void onReward() {
        sink.accept("reward");
    }
}
