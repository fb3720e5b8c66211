/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.gtdev5.geetolsdk.mylibrary.contants;

public class Contants {
}
