/*
 * Shows an image that can be turned to any angle while keeping the unrotated original.
 * setOrientation always rotates that original, not the last result, so repeated turns do not stack
 * resampling blur. When the angle equals the last one it does nothing; otherwise it fires the
 * parent's rotated event, swaps in the rotated image and repaints.
 */
package gr.elrerix.gaia.util;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class OrientedJComponent extends ImageJComponent {

    public OrientedJComponent(String imageFilename) {
        super(imageFilename);
        defaultImage = super.getBufferedImage();
        bufferedImage = defaultImage;
    }

    public OrientedJComponent(ImageIcon icon) {
        super(icon);
        defaultImage = super.getBufferedImage();
        bufferedImage = defaultImage;
    }

    public void setOrientation(double orientationAngle) {
        if (previousOrientationAngle != orientationAngle) {
            previousOrientationAngle = orientationAngle;
            super.fireComponentRotatedEvent();
            super.setBufferedImage(rotate(orientationAngle));
            repaint();
        }
    }

    private BufferedImage rotate(double rotationAngle) {
        BufferedImage tmpBufferedImage = null;
        AffineTransform transform = null;
        AffineTransformOp op = null;
        if (defaultImage != null) {
            // The angle is in radians, and the image turns about its centre at integer halves, so
            // a 101-pixel width pivots at 50. The output keeps the original size, so corners
            // turned outside it are cut off.
            transform = AffineTransform.getRotateInstance(rotationAngle, defaultImage.getWidth() / 2, defaultImage.getHeight() / 2);
            op = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
            tmpBufferedImage = new BufferedImage(defaultImage.getWidth(), defaultImage.getHeight(), defaultImage.getType());
            op.filter(defaultImage, tmpBufferedImage);
        }
        return tmpBufferedImage;
    }
    //private variables
    private double previousOrientationAngle = 0;
    private BufferedImage bufferedImage = null;
    private BufferedImage defaultImage = null;
}
