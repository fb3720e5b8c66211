package com.gtdev5.geetolsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
