package com.gtdev5.geetolsdk.mylibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
