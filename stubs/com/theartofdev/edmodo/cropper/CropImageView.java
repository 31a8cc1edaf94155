// Stand-in for the image cropper library (com.theartofdev.edmodo.cropper): only the guidelines
// setting that the app passes. This stand-in draws no crop window, so it styles nothing.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines { ON }
}
