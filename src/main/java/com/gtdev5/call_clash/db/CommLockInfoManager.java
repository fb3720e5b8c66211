/*
 * Declares an empty public class with no fields or methods.
 */
package com.gtdev5.call_clash.db;

public class CommLockInfoManager {
}
