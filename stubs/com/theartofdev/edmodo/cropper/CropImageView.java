// Stand-in for Android-Image-Cropper's CropImageView (not served here): only the guideline modes.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
