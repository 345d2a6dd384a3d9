/*
 * Holds no fields or methods; the CameraUtils class is empty.
 */
package com.cyratec.matsapp.matsapp;

public class CameraUtils {
}
