/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.gtdev5.call_clash.constants;

public class AppConstans {
}
