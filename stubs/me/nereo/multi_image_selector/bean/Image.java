// Stand-in for the MultiImageSelector fork's Image bean (not served): one image file on the device.
package me.nereo.multi_image_selector.bean;

/**
 * There is no equals here, so selection checks compare objects by identity. The library's bean
 * counts two images as equal when their paths match.
 */
public class Image {
    public String path;

    public Image(String path) {
        this.path = path;
    }
}
