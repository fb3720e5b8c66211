/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk.TTAdDislike): the "not interested" choice on an ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
    }
}
