package com.cyratro.sdk.unityproxy;

/**
 * Implemented by the Unity game: how a requested rewarded ad went, and its reward.
 */
public interface MediatorRewardedAdapterCallback extends MediatorAdapterCallback {
    /**
     * Comes between onShown and onClose, as the adapter test expects.
     */
    void onReward();
}
