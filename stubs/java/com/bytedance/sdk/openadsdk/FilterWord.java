/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk.FilterWord): a reason offered for disliking an ad.
 */
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
