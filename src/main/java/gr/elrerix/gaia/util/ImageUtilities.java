/*
 * Static raster helpers: converting an Image to a TYPE_INT_ARGB BufferedImage, resizing, cutting a
 * wrap-around window, picking indexed colours, and per-pixel effects. The sphere path chains
 * makeCylinderWidth, makeCylinderHeight and makeCircleWidth, and each resamples one axis with the
 * same accumulate-and-carry box filter that rotateHeight uses. Four static arrays cache weights
 * and half-chords for the last size seen, so those methods share mutable state between calls. The
 * shading, transparency and spy-glass effects rewrite their input raster in place around the
 * inscribed circle. getNearestLine clips a segment to a rectangle and returns a point outside it
 * when nothing remains.
 */
package gr.elrerix.gaia.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import java.util.Arrays;

import javax.swing.ImageIcon;

/**
 * Holds no instance state: every member is static, and the four cache arrays declared further down
 * are its only fields.
 */
public class ImageUtilities {

    /**
     * Copies the image into a new ARGB buffer by drawing it at the origin. Image.getWidth and
     * getHeight with a null observer return -1 while the size is not yet known, and the <= 0 test
     * turns that into a null result rather than a zero-sized buffer.
     */
    public static BufferedImage getBufferedImageFromImage( Image image ) {
        if ( image == null )
            return null;

        int imageHeight = image.getHeight(null);
        int imageWidth = image.getWidth(null);

        if ((imageHeight <= 0) || (imageWidth <= 0))
            return null;

        BufferedImage bufferedImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics g = bufferedImage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();

        return bufferedImage;
    }

    /**
     * Builds a 2·radius square filled with the colour, and addShadow then turns it into a shaded
     * disc: inside the inscribed circle each RGB channel is scaled by sqrt(r² - d²)/r, and pixels
     * outside are cleared. With radius 10, a pixel 6 from the centre keeps sqrt(100 - 36)/10 = 0.8
     * of the colour. A radius below 1 gives a zero or negative image size, which BufferedImage
     * rejects.
     */
    public static ImageIcon getSphere( int radius, Color color) {
        BufferedImage bufferedImage = new BufferedImage(radius*2, radius*2, BufferedImage.TYPE_INT_ARGB);
        Graphics g = bufferedImage.createGraphics();
        g.setColor(color);
        g.fillRect(0,0,radius*2, radius*2);
        bufferedImage = ImageUtilities.addShadow(bufferedImage);
        return new ImageIcon(bufferedImage);
    }

    /**
     * Spreads successive indexes over 0..maxNum by repeated halving. exp is floor(log2(index)), so
     * indexes 2^exp to 2^(exp+1)-1 share the step maxNum/2^(exp+1) and take its odd multiples.
     * With maxNum 200, index 1 gives 100, 2 and 3 give 50 and 150, and 4 to 7 give 25, 75, 125 and
     * 175. The step is integer-divided, so it becomes 0 once 2^(exp+1) exceeds maxNum. Index must
     * be at least 1 for the logarithm to be finite.
     */
    private static int getColorFragment( int index, int maxNum ) {
        int exp = (int) ( Math.log(index) / Math.log(2) );
        int frag = (int) Math.pow(2, exp + 1);
        int prefrag = (int) Math.pow(2, exp);

        return ( maxNum / frag) * ( ( index - prefrag ) * 2 + 1 );
    }

    /**
     * Maps an index to a colour in blocks of nine. The group picks three fragment values from
     * fragment indexes 3g-2, 3g-1 and 3g, each lifted by 55, and count picks one of nine
     * arrangements: three grey, six mixed. For index 0 and up, a fragment stays below 200, so
     * channels lie in 55..254. Index 0 gives group 1 with fragments 100, 50 and 150, hence
     * channels 155, 105 and 205 and the grey (155,155,155). Index 9 starts group 2 with 80, 130
     * and 180.
     */
    public static Color getColor( int index ) {
        // From index 387 onward (group 44), every fragment index is at least 128. 200 divided by
        // the fragment step then truncates to 0, and all nine arrangements collapse to (55,55,55).
        int group = (index / 9) + 1;
        // For index 0 and up, count runs 1..9. A negative index with a non-zero remainder gives
        // count 0 or less, misses every case and reaches the random colour below.
        int count = index % 9 + 1;

        int color1 = 55 + getColorFragment( (group * 3) - 2, 200);
        int color2 = 55 + getColorFragment( (group * 3) - 1, 200);
        int color3 = 55 + getColorFragment( (group * 3) - 0, 200);

        switch(count) {
            case 1: return new Color(color1, color1, color1);
            case 2: return new Color(color1, color2, color3);
            case 3: return new Color(color1, color3, color2);
            case 4: return new Color(color2, color2, color2);
            case 5: return new Color(color2, color1, color3);
            case 6: return new Color(color2, color3, color1);
            case 7: return new Color(color3, color3, color3);
            case 8: return new Color(color3, color1, color2);
            case 9: return new Color(color3, color2, color1);
        }

        // Math.random()*255 truncates to 0..254 per channel, and the min call keeps it at most
        // 255.
        return new Color((int)Math.min(Math.random() * 255, 255), (int)Math.min(Math.random() * 255, 255), (int)Math.min(Math.random() * 255, 255));
    }

    /**
     * Returns a new icon of exactly newWidth×newHeight, scaling each axis on its own with bilinear
     * interpolation, so the aspect ratio is not kept. A 100×50 icon resized to 50×50 gets scaleX
     * 0.5 and scaleY 1.0. A null icon or a non-positive size on either side gives null.
     */
    public static ImageIcon reSizeIcon(ImageIcon inIcon, int newWidth, int newHeight) {
        if ( inIcon == null || newWidth <= 0 || newHeight <= 0 || inIcon.getIconHeight() <= 0 || inIcon.getIconWidth() <= 0 )
            return null;

        double scaleX = (double)newWidth / (double)inIcon.getIconWidth();
        double scaleY = (double)newHeight / (double)inIcon.getIconHeight();
        BufferedImage tmpBufferedImage = getBufferedImageFromImage(inIcon.getImage());
        BufferedImage returnBufferedImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);

        AffineTransform transform = AffineTransform.getScaleInstance(scaleX, scaleY);
        AffineTransformOp op = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
        // The destination is supplied, so filter writes into the exact target size instead of
        // sizing its own result from the transformed bounds.
        op.filter(tmpBufferedImage, returnBufferedImage);

        return new ImageIcon(returnBufferedImage);
    }

    /**
     * Shrinks each column to (int)(cos(angle)·height) rows by box filtering. Every source row adds
     * the fraction percentage = newHeight/height to the current output row, and once the running
     * sum reaches 1 the row is rounded and written, with the overflow starting the next row. With
     * height 100 and angle π/3, newHeight is 50 and percentage is 0.5, so each output row averages
     * two source rows. A cosine times height below 1 gives a zero or negative target height, which
     * BufferedImage rejects.
     */
    public static BufferedImage rotateHeight( double angle, BufferedImage image ) {
        if ( image == null )
            return null;

        int width = image.getWidth( null );
        int height = image.getHeight( null );

        if ( width <= 0 || height <= 0 )
            return null;

        int newHeight = (int)( Math.cos( angle ) * height );
        double percentage = (double)newHeight / height;

        // getPixel reads one value per band, four for an ARGB raster, in R, G, B, A order, which
        // is why every accumulator here has four slots.
        WritableRaster raster = image.getRaster();
        BufferedImage bImage = new BufferedImage(width, newHeight, BufferedImage.TYPE_INT_ARGB);
        WritableRaster wraster = bImage.getRaster();

        int counter = 0;
        double percentageSum = 0;
        double currentDifference = 0;
        double currentWeight = 0;
        int pixel[] = new int[ 4 ];
        int wpixel[] = new int[ 4 ];
        double tmppixel[] = new double[ 4 ];

        for ( int i = 0; i < width; i++ ) {
            percentageSum = 0;
            counter = 0;
            // Cleared per column because the accumulator carries partial rows between iterations
            // and must not leak across columns.
            Arrays.fill( tmppixel, 0 );
            for ( int j = 0; j < height; j++ ) {
                pixel = raster.getPixel(i, j, pixel);
                percentageSum += percentage;
                // currentDifference is how far the running sum has passed a full output row. That
                // excess is taken off this source row's weight for the current output pixel.
                currentDifference = percentageSum - 1;
                currentWeight = percentage - Math.max( 0, currentDifference );

                tmppixel[ 0 ] += currentWeight * pixel[ 0 ];
                tmppixel[ 1 ] += currentWeight * pixel[ 1 ];
                tmppixel[ 2 ] += currentWeight * pixel[ 2 ];
                tmppixel[ 3 ] += currentWeight * pixel[ 3 ];

                // The row boundary is reached: round the accumulated channels to the nearest
                // integer, write them, and seed the next output row with the overflow share of the
                // same source pixel, so no weight is lost. Example: percentage 0.3 on a sum of 0.9
                // gives 1.2, so weight 0.1 goes into this row and 0.2 is carried.
                if ( currentDifference >= 0 ) {
                    wpixel[ 0 ] = (int)( tmppixel[ 0 ] + 0.5 );
                    wpixel[ 1 ] = (int)( tmppixel[ 1 ] + 0.5 );
                    wpixel[ 2 ] = (int)( tmppixel[ 2 ] + 0.5 );
                    wpixel[ 3 ] = (int)( tmppixel[ 3 ] + 0.5 );
                    wraster.setPixel(i, counter, wpixel);

                    tmppixel[ 0 ] = ( currentDifference * pixel[ 0 ] );
                    tmppixel[ 1 ] = ( currentDifference * pixel[ 1 ] );
                    tmppixel[ 2 ] = ( currentDifference * pixel[ 2 ] );
                    tmppixel[ 3 ] = ( currentDifference * pixel[ 3 ] );
                    counter++;
                    // Restart the running sum at the carried amount so the next row's weights line
                    // up with what tmppixel already holds.
                    percentageSum = currentDifference;
                }
            }
            // Writes the last partial row when rounding left the running sum just short of 1 on
            // the final source row. The counter test keeps the write inside the newHeight rows.
            if ( counter < newHeight ) {
                for ( int k = 0; k < 4; k++ )
                    wpixel[ k ] = (int)( tmppixel[ k ] + 0.5 );
                wraster.setPixel(i, counter, wpixel);
            }
        }
        return bImage;
    }

    /**
     * Draws the image stretched to exactly width×height. Because drawImage is given a background
     * colour, transparent source pixels come out black. Only the source size is checked, so a
     * non-positive target size reaches the BufferedImage constructor.
     */
    public static BufferedImage getScaledImage( int width, int height, Image image ) {
        if ( image == null )
            return null;

        int imageHeight = image.getHeight(null);
        int imageWidth = image.getWidth(null);

        if ((imageHeight <= 0) || (imageWidth <= 0))
            return null;

        BufferedImage returnBImage = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
        Graphics g = returnBImage.getGraphics();
        g.drawImage(image, 0, 0, width, height, Color.black, null);
        return returnBImage;
    }

    // Cuts a window out of the image, wrapping around its right and bottom edges.
    public static BufferedImage getWindow( int x, int y, int width, int height, BufferedImage bufferedImage ) {
        if ( bufferedImage == null )
            return null;

        int imageHeight = bufferedImage.getHeight(null);
        int imageWidth = bufferedImage.getWidth(null);

        // The window may wrap at most once per axis, so it must fit inside the image. x and y are
        // expected to lie within the image, because getSubimage rejects regions that start or end
        // outside it.
        if ( ( imageHeight < height ) || ( imageWidth < width ) )
            return null;

        BufferedImage returnBImage = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
        Graphics g = returnBImage.getGraphics();
        // Four layouts follow: no wrap, wrap at the bottom only, wrap at the right only, or both.
        // Each piece is drawn at the offset where the previous piece ended.
        if ( x + width <= imageWidth ) {
            if ( y + height <= imageHeight )
                g.drawImage(bufferedImage.getSubimage(x,  y,  width,  height), 0, 0, null);
            else {
                // The top part runs from y to the bottom edge. The remaining height - (imageHeight
                // - y) rows come from the top of the image and are drawn right below it.
                g.drawImage(bufferedImage.getSubimage(x,  y,  width,  imageHeight - y), 0, 0, null);
                g.drawImage(bufferedImage.getSubimage(x,  0,  width,  height - imageHeight + y), 0, imageHeight - y, null);
            }
        }
        else if ( y + height <= imageHeight ) {
            // The left part runs from x to the right edge, and the rest comes from column 0, drawn
            // at imageWidth - x.
            g.drawImage(bufferedImage.getSubimage(x,  y,  imageWidth - x,  height ), 0, 0,  null);
            g.drawImage(bufferedImage.getSubimage(0,  y,  width - imageWidth + x,  height ), imageWidth - x, 0,  null);
        }
        else {
            // Example: a 100×100 image with x 80, y 90 and a 40×30 window takes 20×10 from (80,90)
            // at (0,0), 20×20 from (80,0) at (0,10), 20×10 from (0,90) at (20,0), and 20×20 from
            // (0,0) at (20,10).
            g.drawImage(bufferedImage.getSubimage(x,  y,  imageWidth - x,  imageHeight - y), 0, 0,  null);
            g.drawImage(bufferedImage.getSubimage(x,  0,  imageWidth - x,  height - imageHeight + y), 0, imageHeight - y,  null);
            g.drawImage(bufferedImage.getSubimage(0,  y,  width - imageWidth + x,  imageHeight - y), imageWidth - x, 0,  null);
            g.drawImage(bufferedImage.getSubimage(0,  0,  width - imageWidth + x,  height - imageHeight + y), imageWidth - x, imageHeight - y,  null);
        }
        return returnBImage;
    }

    /**
     * The two half-cylinder projections compress each axis to about 2/π of its length: centre
     * source pixels keep almost their full size, and those near the edges shrink toward nothing.
     * makeCircleWidth then squeezes each row into the chord of the inscribed circle. A 100×100
     * input becomes 64×64 after both cylinder steps and keeps that size through the circle step.
     */
    public static BufferedImage makeSphere( BufferedImage bufferedImage ) {
        if ( bufferedImage == null )
            return null;

        bufferedImage = makeCylinderWidth(bufferedImage);
        bufferedImage = makeCylinderHeight(bufferedImage);
        bufferedImage = makeCircleWidth(bufferedImage);
        return bufferedImage;
    }

    /**
     * Resamples each row onto (int)(1 + 2·width/π) columns. Source pixel j covers
     * renderingArrayW[j] output columns and feeds the accumulate-and-carry filter of rotateHeight.
     * The weights sum to just under 2·width/π and no tail write follows the loop, so the last
     * output column can stay at its initial all-zero value. For width 100 the sum is about 63.65,
     * and about 63 of the 64 columns are written.
     */
    public static BufferedImage makeCylinderWidth( BufferedImage bufferedImage ) {
        if ( bufferedImage == null )
            return null;

        int height = bufferedImage.getHeight(null);
        int width = bufferedImage.getWidth(null);

        // Cached weights are reused while successive calls share a width. A different width
        // replaces the static array, so calls alternating between widths recompute each time.
        if ( renderingArrayW == null || renderingArrayW.length != width )
            renderingArrayW = getRenderingArray( width );

        int resized = (int)(1 + 2 * width / Math.PI);

        BufferedImage returnBImage = new BufferedImage(resized, height, BufferedImage.TYPE_INT_ARGB);
        WritableRaster wrasterOut = returnBImage.getRaster();
        WritableRaster wraster = bufferedImage.getRaster();

        int counter = 0;
        double percentageSum = 0;
        double currentDifference = 0;
        double currentWeight = 0;
        int pixel[] = new int[ 4 ];
        int wpixel[] = new int[ 4 ];
        double tmppixel[] = new double[ 4 ];

        for ( int i = 0; i < height; i++ ) {
            percentageSum = 0;
            counter = 0;
            // Cleared per row so no carried weight runs from the end of one row into the next.
            Arrays.fill( tmppixel, 0 );
            for ( int j = 0; j < width; j++ ) {
                pixel = wraster.getPixel(j, i, pixel);
                // Unlike rotateHeight, the weight varies per source pixel, so both the running sum
                // and the overflow use renderingArrayW[j].
                percentageSum += renderingArrayW[ j ];
                currentDifference = percentageSum - 1;
                currentWeight = renderingArrayW[ j ] - Math.max( 0, currentDifference );

                tmppixel[ 0 ] += currentWeight * pixel[ 0 ];
                tmppixel[ 1 ] += currentWeight * pixel[ 1 ];
                tmppixel[ 2 ] += currentWeight * pixel[ 2 ];
                tmppixel[ 3 ] += currentWeight * pixel[ 3 ];

                if ( currentDifference >= 0 ) {
                    wpixel[ 0 ] = (int)( tmppixel[ 0 ] + 0.5 );
                    wpixel[ 1 ] = (int)( tmppixel[ 1 ] + 0.5 );
                    wpixel[ 2 ] = (int)( tmppixel[ 2 ] + 0.5 );
                    wpixel[ 3 ] = (int)( tmppixel[ 3 ] + 0.5 );
                    wrasterOut.setPixel(counter, i, wpixel);

                    tmppixel[ 0 ] = ( currentDifference * pixel[ 0 ] );
                    tmppixel[ 1 ] = ( currentDifference * pixel[ 1 ] );
                    tmppixel[ 2 ] = ( currentDifference * pixel[ 2 ] );
                    tmppixel[ 3 ] = ( currentDifference * pixel[ 3 ] );
                    counter++;
                    percentageSum = currentDifference;
                }
            }
        }
        return returnBImage;
    }

    /**
     * Column counterpart of makeCylinderWidth: each column is resampled onto (int)(1 + 2·height/π)
     * rows with weights from getRenderingArray(height), cached in renderingArrayH and keyed by
     * height.
     */
    public static BufferedImage makeCylinderHeight( BufferedImage bufferedImage ) {
        if ( bufferedImage == null )
            return null;

        int height = bufferedImage.getHeight(null);
        int width = bufferedImage.getWidth(null);

        if ( renderingArrayH == null || renderingArrayH.length != height )
            renderingArrayH = getRenderingArray( height );

        int resized = (int)(1 + 2 * height / Math.PI);

        BufferedImage returnBImage = new BufferedImage(width, resized, BufferedImage.TYPE_INT_ARGB);
        WritableRaster wrasterOut = returnBImage.getRaster();
        WritableRaster wraster = bufferedImage.getRaster();

        int counter = 0;
        double percentageSum = 0;
        double currentDifference = 0;
        double currentWeight = 0;
        int pixel[] = new int[ 4 ];
        int wpixel[] = new int[ 4 ];
        double tmppixel[] = new double[ 4 ];

        for ( int i = 0; i < width; i++ ) {
            percentageSum = 0;
            counter = 0;
            for ( int j = 0; j < height; j++ ) {
                pixel = wraster.getPixel(i, j, pixel);
                percentageSum += renderingArrayH[ j ];
                currentDifference = percentageSum - 1;
                currentWeight = renderingArrayH[ j ] - Math.max( 0, currentDifference );

                tmppixel[ 0 ] += currentWeight * pixel[ 0 ];
                tmppixel[ 1 ] += currentWeight * pixel[ 1 ];
                tmppixel[ 2 ] += currentWeight * pixel[ 2 ];
                tmppixel[ 3 ] += currentWeight * pixel[ 3 ];

                if ( currentDifference >= 0 ) {
                    wpixel[ 0 ] = (int)( tmppixel[ 0 ] + 0.5 );
                    wpixel[ 1 ] = (int)( tmppixel[ 1 ] + 0.5 );
                    wpixel[ 2 ] = (int)( tmppixel[ 2 ] + 0.5 );
                    wpixel[ 3 ] = (int)( tmppixel[ 3 ] + 0.5 );
                    wrasterOut.setPixel(i, counter, wpixel);

                    tmppixel[ 0 ] = ( currentDifference * pixel[ 0 ] );
                    tmppixel[ 1 ] = ( currentDifference * pixel[ 1 ] );
                    tmppixel[ 2 ] = ( currentDifference * pixel[ 2 ] );
                    tmppixel[ 3 ] = ( currentDifference * pixel[ 3 ] );
                    counter++;
                    percentageSum = currentDifference;
                }
            }
        }
        return returnBImage;
    }

    /**
     * Keeps the size but squeezes each row into the chord of the circle whose diameter is the
     * image height. Row i, with half-chord radiusArrayW[i], gets weight 2·half/width per source
     * pixel, so the row collapses into about 2·half pixels starting at width/2 - half; the rest
     * stays transparent. For a 64×64 image, row 32 has half-chord 32, weight 1 and start 0, so it
     * is copied. Row 8 has half-chord about 21.17, weight about 0.66 and start 10. Row 0 writes
     * nothing.
     */
    public static BufferedImage makeCircleWidth( BufferedImage bufferedImage ) {
        if ( bufferedImage == null )
            return null;

        int height = bufferedImage.getHeight(null);
        int width = bufferedImage.getWidth(null);

        // Half-chords are indexed by row, so this cache is sized by height and rebuilt whenever
        // the height changes.
        if ( radiusArrayW == null || radiusArrayW.length != height )
            radiusArrayW = getRadiusArray( height );

        BufferedImage returnBImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        WritableRaster wrasterOut = returnBImage.getRaster();
        WritableRaster wraster = bufferedImage.getRaster();

        int counter = 0;
        double percentageSum = 0;
        double currentDifference = 0;
        double currentWeight = 0;
        double weightNormalisation = 0;
        int currentPixelStart = 0;
        int pixel[] = new int[ 4 ];
        int wpixel[] = new int[ 4 ];
        double tmppixel[] = new double[ 4 ];

        for ( int i = 0; i < height; i++ ) {
            weightNormalisation = 2 * radiusArrayW[ i ] / width;
            // width / 2 is integer division, so for odd widths the chord is centred half a pixel
            // left of the true middle.
            currentPixelStart = (int)( ( width / 2 ) - radiusArrayW[ i ] );
            Arrays.fill( tmppixel, 0 );
            percentageSum = 0;
            counter = 0;
            for ( int j = 0; j < width; j++ ) {
                pixel = wraster.getPixel(j, i, pixel);
                currentWeight = weightNormalisation;
                percentageSum += currentWeight;
                currentDifference = percentageSum - 1;
                // The weight is constant along the row. Only the part beyond a full output pixel
                // is removed here and carried to the next one.
                currentWeight -= Math.max( 0, currentDifference );

                tmppixel[ 0 ] += currentWeight * pixel[ 0 ];
                tmppixel[ 1 ] += currentWeight * pixel[ 1 ];
                tmppixel[ 2 ] += currentWeight * pixel[ 2 ];
                tmppixel[ 3 ] += currentWeight * pixel[ 3 ];

                if ( currentDifference >= 0 ) {
                    wpixel[ 0 ] = (int)( tmppixel[ 0 ] + 0.5 );
                    wpixel[ 1 ] = (int)( tmppixel[ 1 ] + 0.5 );
                    wpixel[ 2 ] = (int)( tmppixel[ 2 ] + 0.5 );
                    wpixel[ 3 ] = (int)( tmppixel[ 3 ] + 0.5 );
                    wrasterOut.setPixel( currentPixelStart + counter, i, wpixel);

                    tmppixel[ 0 ] = ( currentDifference * pixel[ 0 ] );
                    tmppixel[ 1 ] = ( currentDifference * pixel[ 1 ] );
                    tmppixel[ 2 ] = ( currentDifference * pixel[ 2 ] );
                    tmppixel[ 3 ] = ( currentDifference * pixel[ 3 ] );
                    counter++;
                    percentageSum = currentDifference;
                }
            }
        }
        return returnBImage;
    }

    /**
     * Column counterpart of makeCircleWidth: each column is squeezed into the vertical chord of
     * the circle whose diameter is the image width, placed from height/2 - half. Half-chords are
     * cached in radiusArrayH, keyed by width.
     */
    public static BufferedImage makeCircleHeight( BufferedImage bufferedImage ) {
        if ( bufferedImage == null )
            return null;

        int height = bufferedImage.getHeight(null);
        int width = bufferedImage.getWidth(null);

        if ( radiusArrayH == null || radiusArrayH.length != width )
            radiusArrayH = getRadiusArray( width );

        BufferedImage returnBImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        WritableRaster wrasterOut = returnBImage.getRaster();
        WritableRaster wraster = bufferedImage.getRaster();

        int counter = 0;
        double percentageSum = 0;
        double currentDifference = 0;
        double currentWeight = 0;
        double weightNormalisation = 0;
        int currentPixelStart = 0;
        int pixel[] = new int[ 4 ];
        int wpixel[] = new int[ 4 ];
        double tmppixel[] = new double[ 4 ];

        for ( int i = 0; i < width; i++ ) {
            weightNormalisation = 2 * radiusArrayH[ i ] / height;
            currentPixelStart = (int)( ( height / 2 ) - radiusArrayH[ i ] );
            percentageSum = 0;
            counter = 0;
            for ( int j = 0; j < height; j++ ) {
                pixel = wraster.getPixel(i, j, pixel);
                currentWeight = weightNormalisation;
                percentageSum += currentWeight;
                currentDifference = percentageSum - 1;
                currentWeight -= Math.max( 0, currentDifference );

                tmppixel[ 0 ] += currentWeight * pixel[ 0 ];
                tmppixel[ 1 ] += currentWeight * pixel[ 1 ];
                tmppixel[ 2 ] += currentWeight * pixel[ 2 ];
                tmppixel[ 3 ] += currentWeight * pixel[ 3 ];

                if ( currentDifference >= 0 ) {
                    wpixel[ 0 ] = (int)( tmppixel[ 0 ] + 0.5 );
                    wpixel[ 1 ] = (int)( tmppixel[ 1 ] + 0.5 );
                    wpixel[ 2 ] = (int)( tmppixel[ 2 ] + 0.5 );
                    wpixel[ 3 ] = (int)( tmppixel[ 3 ] + 0.5 );
                    wrasterOut.setPixel( i, currentPixelStart + counter, wpixel);

                    tmppixel[ 0 ] = ( currentDifference * pixel[ 0 ] );
                    tmppixel[ 1 ] = ( currentDifference * pixel[ 1 ] );
                    tmppixel[ 2 ] = ( currentDifference * pixel[ 2 ] );
                    tmppixel[ 3 ] = ( currentDifference * pixel[ 3 ] );
                    counter++;
                    percentageSum = currentDifference;
                }
            }
        }
        return returnBImage;
    }

    // Per-pixel weights of a strip of the given size wrapped around a half cylinder.
    private static double[] getRenderingArray( int size ) {
        // A non-positive size gives null. The callers pass image dimensions, which a BufferedImage
        // keeps at least 1.
        if ( size <= 0 )
            return null;

        double returnArray[] = new double[ size ];

        // radius is chosen so that the half circumference π·radius equals size, and each pixel
        // spans the angle π/size. Its weight is that arc projected onto the diameter, radius·(cos
        // θ1 - cos θ2): about 1 in the middle and near 0 at both ends.
        double radius = size / Math.PI;
        double angle = Math.PI / (double)size;

        // previousCos starts at cos 0 and the first nextCos is also cos 0, so entry 0 is 0 and
        // entry i covers the arc from π(i-1)/size to πi/size. The terms telescope to radius·(1 -
        // cos(π(size-1)/size)), just under 2·size/π.
        double previousCos = 1;
        double nextCos = 0;

        for ( int i =  0; i < size; i++ ) {
            nextCos = Math.cos( angle * i );
            returnArray[ i ] = radius * ( previousCos - nextCos );
            previousCos = nextCos;
        }

        return returnArray;
    }

    // Half chord length of a circle of the given diameter for each row.
    private static double[] getRadiusArray( int diameter ) {
        if ( diameter <= 0 )
            return null;

        double radius = diameter / 2.0;

        double returnArray[] = new double[ diameter ];

        // Entry i is sqrt(r² - (r - i)²): 0 at i = 0, r at i = r, and sqrt(2r - 1) at the last
        // entry. For diameter 64 the top row gets 0 and the bottom row about 7.94.
        for ( int i = 0; i < diameter; i++ )
            returnArray[ i ] = Math.sqrt( Math.pow( radius, 2 ) - Math.pow( radius - i, 2 ) );

        return returnArray;
    }

    /**
     * Caches for the last sizes seen by the cylinder and circle methods. They are static and
     * unsynchronised, and each is replaced whenever a call sees a different size.
     */
    private static double renderingArrayW[] = null;
    private static double renderingArrayH[] = null;
    /**
     * radiusArrayW is indexed by row and sized by image height; radiusArrayH is indexed by column
     * and sized by image width.
     */
    private static double radiusArrayW[] = null;
    private static double radiusArrayH[] = null;

    /**
     * Darkens the image in place toward the rim of the inscribed circle and returns the same
     * object. Inside, RGB is multiplied by sqrt(r² - d²)/r and alpha is forced to 255; outside,
     * all four channels are cleared. Distances run from pixel corners (i, j) to the exact centre,
     * and radius is truncated, so a 41-pixel square has centre 20.5 and radius 20. A null image
     * fails at the first call on it.
     */
    public static BufferedImage addShadow( BufferedImage image ) {
        WritableRaster wraster = image.getRaster();
        int width = image.getWidth();
        int height = image.getHeight();
        double centerX = (double)width / 2.0;
        double centerY = (double)height / 2.0;
        int radius = (int)Math.min( centerX, centerY );
        double distance = 0;
        double percentage = 0;
        int pixel[] = new int[ 4 ];

        for ( int i = 0; i < width; i++ )
            for ( int j = 0; j < height; j++ ) {
                wraster.getPixel(i, j, pixel);
                distance = calculateDistance( i, j, centerX, centerY );
                // Strictly greater, so a pixel exactly on the radius stays, gets percentage 0, and
                // ends black but opaque.
                if ( distance > radius ) {
                    pixel[ 0 ] = 0;
                    pixel[ 1 ] = 0;
                    pixel[ 2 ] = 0;
                    pixel[ 3 ] = 0;
                    wraster.setPixel( i, j, pixel );
                }
                else {
                    // With radius 10 and distance 6, percentage is 0.8, so a channel of 200
                    // becomes 160.
                    percentage = getPercentage( distance, radius );
                    pixel[ 0 ] = (int)(percentage * pixel[ 0 ]);
                    pixel[ 1 ] = (int)(percentage * pixel[ 1 ]);
                    pixel[ 2 ] = (int)(percentage * pixel[ 2 ]);
                    pixel[ 3 ] = 255;
                    wraster.setPixel( i, j, pixel );
                }
            }
        return image;
    }

    private static double calculateDistance( double x1, double y1, double x2, double y2 ) {
        return Math.sqrt( Math.pow( x1 - x2, 2 ) + Math.pow( y1 - y2, 2) );
    }

    /**
     * Normalised height of a hemisphere above the point: 1 at the centre and 0 at the rim. Callers
     * pass only distance <= radius, so the square root stays real.
     */
    private static double getPercentage( double distance, int radius ) {
        return Math.sqrt( Math.pow( radius, 2 ) - Math.pow( distance, 2 ) ) / radius;
    }

    /**
     * Fades alpha toward the rim in place and leaves RGB as it is. Alpha is 255·2·sqrt(r² - d²)/r
     * clamped to 0..255, so it stays fully opaque out to d = r·√3/2 (about 0.87r) and drops to 0
     * at the rim. Outside the circle all channels are cleared. With radius 10 and distance 9,
     * 2·sqrt(19)/10 is about 0.87, giving alpha 222.
     */
    public static BufferedImage addTransparency( BufferedImage image ) {
        WritableRaster wraster = image.getRaster();
        int width = image.getWidth();
        int height = image.getHeight();
        double centerX = (double)width / 2.0;
        double centerY = (double)height / 2.0;
        int radius = (int)Math.min( centerX, centerY );
        double distance = 0;
        double percentage = 0;
        int pixel[] = new int[ 4 ];

        for ( int i = 0; i < width; i++ )
            for ( int j = 0; j < height; j++ ) {
                wraster.getPixel(i, j, pixel);
                distance = calculateDistanceT( i, j, centerX, centerY );
                if ( distance > radius ) {
                    pixel[ 0 ] = 0;
                    pixel[ 1 ] = 0;
                    pixel[ 2 ] = 0;
                    pixel[ 3 ] = 0;
                    wraster.setPixel( i, j, pixel );
                }
                else {
                    percentage = getPercentageT( distance, radius );
                    pixel[ 3 ] = (int)Math.min(Math.max(percentage * 255, 0), 255);
                    wraster.setPixel( i, j, pixel );
                }
            }
        return image;
    }

    /**
     * The same Euclidean distance as calculateDistance.
     */
    private static double calculateDistanceT( double x1, double y1, double x2, double y2 ) {
        return Math.sqrt( Math.pow( x1 - x2, 2 ) + Math.pow( y1 - y2, 2) );
    }

    /**
     * Twice the factor of getPercentage, so values up to 2 come back, and addTransparency clamps
     * them to 255.
     */
    private static double getPercentageT( double distance, int radius ) {
        return Math.sqrt( Math.pow( radius, 2 ) - Math.pow( distance, 2 ) ) / radius * 2;
    }

    /**
     * Clears every pixel farther from the centre than the truncated inscribed radius, in place,
     * and leaves the rest untouched. It returns the same image, and null gives null.
     */
    public static BufferedImage addSpyGlass( BufferedImage image ) {
        if ( image == null )
            return null;

        WritableRaster wraster = image.getRaster();
        int width = image.getWidth();
        int height = image.getHeight();
        double centerX = (double)width / 2.0;
        double centerY = (double)height / 2.0;
        int radius = (int)Math.min( centerX, centerY );
        double distance = 0;
        int pixel[] = new int[ 4 ];

        for ( int i = 0; i < width; i++ )
            for ( int j = 0; j < height; j++ ) {
                wraster.getPixel(i, j, pixel);
                distance = calculateDistance( i, j, centerX, centerY );
                if ( distance > radius ) {
                    pixel[ 0 ] = 0;
                    pixel[ 1 ] = 0;
                    pixel[ 2 ] = 0;
                    pixel[ 3 ] = 0;
                    wraster.setPixel( i, j, pixel );
                }
            }
        return image;
    }

    /**
     * Clips with no correction point, so the line is taken through both endpoints.
     */
    public static int[] getNearestLine(double x1, double y1, double x2, double y2, Rectangle parentBounds) {
        return getNearestLine(x1, y1, x2,  y2, parentBounds, null);
    }

    // Clips the line (x1,y1)-(x2,y2) to parentBounds; a point outside the bounds is returned when nothing is left.
    public static int[] getNearestLine(double x1, double y1, double x2, double y2, Rectangle parentBounds, Point p) {
        myPrintln("NearestLine  IN = "+x1+","+y1+","+x2+","+y2);
        myPrintln("parentBounds IN = "+parentBounds.x+","+parentBounds.y+","+parentBounds.width+","+parentBounds.height);
        // Rectangle.contains is half-open, so an endpoint on the right or bottom edge counts as
        // outside here. The inclusive helpers used further down count it as inside.
        if ( parentBounds.contains(x1, y1) && parentBounds.contains(x2, y2) ) {
            myPrint(" 1 ");
            return new int[]{(int) x1, (int) y1, (int) x2, (int) y2};
        }

        // width and height hold the right and bottom edge coordinates, not sizes, and the tests
        // below treat both edges as inside.
        int x = parentBounds.x;
        int y = parentBounds.y;
        int width = x + parentBounds.width;
        int height = y + parentBounds.height;

        // lineBounds is the segment's bounding box as [minX, minY, maxX, maxY].
        double [] lineBounds = create2DoublePoints(x1, y1, x2, y2);

        // If the box misses the rectangle on either axis, no part of the line can be inside, and
        // the single point (x-1, y-1), just above and left of the rectangle, is returned.
        if ( !intersects(lineBounds[ 0 ], lineBounds[ 2 ] - lineBounds[ 0 ], x, parentBounds.width) || !intersects(lineBounds[ 1 ], lineBounds[ 3 ] - lineBounds[ 1 ], y, parentBounds.height) ) {
            myPrint(" 2_ ");
            return new int[]{x - 1, y - 1, x - 1, y - 1};
        }

        // Vertical segment: x must lie within the rectangle, and each y is clamped to [y, height]
        // separately, keeping endpoint order. Bounds (0,0,100,100) with (30,-20)-(30,50) give
        // (30,0,30,50).
        if ( x2 == x1 ){
            if ( ( x1 < x ) || ( x1 > width ) || ( y1 < y && y2 < y ) || ( y1 > height && y2 > height ) ) {
                myPrint(" 3 ");
                return new int[]{x - 1, y - 1, x - 1, y - 1};
            }
            if ( y1 <= y ) {
                if ( y2 <= y ) {
                    myPrint(" 4 ");
                    return new int[]{(int) x1, y, (int) x1, y};
                }
                else if ( y2 > height ) {
                    myPrint(" 5 ");
                    return new int[]{(int) x1, y, (int) x1, height};
                }
                else {
                    myPrint(" 6 ");
                    return new int[]{(int) x1, y, (int) x1, (int) y2};
                }
            }
            else if ( y1 > height ) {
                if ( y2 <= y ) {
                    myPrint(" 7 ");
                    return new int[]{(int) x1, height, (int) x1, y};
                }
                else if ( y2 > height ) {
                    myPrint(" 8 ");
                    return new int[]{(int) x1, height, (int) x1, height};
                }
                else {
                    myPrint(" 9 ");
                    return new int[]{(int) x1, height, (int) x1,  (int) y2};
                }
            }
            else {
                if ( y2 <= y ) {
                    myPrint(" 10 ");
                    return new int[]{(int) x1, (int) y1, (int) x1, y};
                }
                else if ( y2 > height ) {
                    myPrint(" 11 ");
                    return new int[]{(int) x1, (int) y1, (int) x1, height};
                }
                else {
                    myPrint(" 12 ");
                    return new int[]{(int) x1, (int) y1, (int) x1, (int)y2};
                }
            }
        }
        else if ( y2 == y1 ){
            // Horizontal segment, handled like the vertical one but with x clamped to [x, width].
            if ( ( y1 < y ) || ( y1 > height ) || ( x1 < x && x2 < x ) || ( x1 > width && x2 > width ) ) {
                myPrint(" 13 ");
                return new int[]{x - 1, y - 1, x - 1, y - 1};
            }
            if ( x1 <= x ) {
                if ( x2 <= x ) {
                    myPrint(" 14 ");
                    return new int[]{x, (int) y1, x, (int) y1};
                }
                else if ( x2 > width ) {
                    myPrint(" 15 ");
                    return new int[]{x, (int) y1, width, (int) y1};
                }
                else {
                    myPrint(" 16 ");
                    return new int[]{x, (int) y1, (int) x2,  (int) y1};
                }
            }
            else if ( x1 > width ) {
                if ( x2 <= x ) {
                    myPrint(" 17 ");
                    return new int[]{width, (int) y1, x, (int) y1};
                }
                else if ( x2 > width ) {
                    myPrint(" 18 ");
                    return new int[]{width, (int) y1, width, (int) y1};
                }
                else {
                    myPrint(" 19 ");
                    return new int[]{width, (int) y1, (int) x2,  (int) y1};
                }
            }
            else {
                if ( x2 <= x ) {
                    myPrint(" 20 ");
                    return new int[]{(int) x1, (int) y1, x, (int) y1};
                }
                else if ( x2 > width ) {
                    myPrint(" 21 ");
                    return new int[]{(int) x1, (int) y1, width, (int) y1};
                }
                else {
                    myPrint(" 22 ");
                    return new int[]{(int) x1, (int) y1, (int)x2, (int) y1};
                }
            }
        }
        double a = 0;
        double b = 0;
        // With p, the endpoint holding the largest absolute value among the four coordinates is
        // replaced by p, and the line runs through p and the other endpoint.
        if ( p!= null ) {
            double max = Math.max(Math.max(Math.abs(x1), Math.abs(x2)), Math.max(Math.abs(y1), Math.abs(y2)));
            myPrintln("using correction p(x,y)=" + p.x + "," + p.y + ") max = " + max + " -> ");
            // Ties go against (x1, y1): when one of its coordinates equals the maximum, it is the
            // endpoint dropped.
            if ( max == Math.abs(x1) || max == Math.abs(y1) ) {
                a = (double) (y2 - p.y) / (double) (x2 - p.x);
                b = (double) ( p.y * x2 - p.x * y2 ) / (double) (x2 - p.x);
                myPrintln("using (x2, y2) = " + x2 + ", " + y2 + "), dumping (x1,y1)=(" + x1 + ", " + y1 + ")");
            }
            else {
                a = (double) (p.y - y1) / (double) (p.x - x1);
                b = (double) ( y1 * p.x - x1 * p.y ) / (double) (p.x - x1);
                myPrintln("using (x1, y1) = " + x1 + ", " + y1 + "), dumping (x2,y2)=(" + x2 + ", " + y2 + ")");
            }
        }
        else {
            myPrintln("using correction p ISNULL");
            // The line through both endpoints: a is the slope, and b = y1 - a·x1 written over the
            // common denominator x2 - x1.
            a = (double) (y2 - y1) / (double) (x2 - x1);
            b = (double) ( y1 * x2 - x1 * y2 ) / (double) (x2 - x1);
        }

        myPrintln("not horizontal or vertical y = " + a + " * x + " + b);

        Point p1 = null;
        Point p2 = null;

        // The four edges are tested in order left, right, top, bottom. The first hit becomes p1
        // and any later hit overwrites p2, so a line through a corner can record the same point on
        // two edges.
        if ( ( a * x + b >= y ) && ( a * x + b <= height ) ) {
            myPrint(" a 1 ");
            p1 = new Point( x, (int)( a * x + b ) );
        }

        if ( ( a * width + b >= y ) && ( a * width + b <= height ) ) {
            if ( p1 == null ) {
                myPrint(" a 2 ");
                p1 = new Point( width, (int)( ( a * width + b ) ) );
            }
            else {
                myPrint(" a 3 ");
                p2 = new Point( width, (int)( a * width + b ) );
            }
        }

        // Top and bottom hits invert the line as x = (y - b)/a. If a is 0, the division yields an
        // infinite or NaN value, both comparisons fail, and no hit is recorded.
        if ( ( ( y - b ) / a >= x ) && ( ( y - b ) / a <= width ) ) {
            if ( p1 == null ) {
                p1 = new Point( (int)( ( y - b ) / a ), y );
                myPrint(" a 4 ");
            }
            else {
                p2 = new Point( (int)( ( y - b ) / a ), y );
                myPrint(" a 5 ");
            }
        }

        if ( ( ( height - b ) / a >= x ) && ( ( height - b ) / a <= width ) ) {
            if ( p1 == null ) {
                p1 = new Point( (int)( ( height - b ) / a ), height );
                myPrint(" a 6 ");
            }
            else {
                p2 = new Point( (int)( ( height - b ) / a ), height );
                myPrint(" a 7 ");
            }
        }

        // No edge hit means the line misses the rectangle, and (x-10, y-10) is returned. With one
        // hit, the segment enters once and is cut from its inside endpoint, found with the
        // inclusive test, to that hit.
        if ( p1 == null && p2 == null ) {
            myPrint(" 24 ");
            return new int[]{x - 10, y - 10, x - 10, y - 10};
        }
        else if ( p2 == null )
            if ( contains( parentBounds, x1, y1 ) ) {
                myPrint(" 25 ");
                return new int[] { (int)x1, (int)y1, p1.x, p1.y };
            }
            else if ( contains( parentBounds, x2, y2 ) ) {
                myPrint(" 26 ");
                return new int[] { p1.x, p1.y, (int)x2, (int)y2 };
            }
            else {
                System.err.println("Error, p2 is null, while both points are outside parent bounds");
                return new int[]{x - 1, y - 1, x - 1, y - 1};
            }
        else if ( contains( parentBounds, x1, y1 ) ){
            if ( contains( lineBounds, p1 ) ) {
                myPrint(" 27 ");
                return new int[] { (int)x1, (int)y1, p1.x, p1.y };
            }
            else {
                myPrint(" 28 ");
                return new int[] { (int)x1, (int)y1, p2.x, p2.y };
            }
        }
        else if ( contains( parentBounds, x2, y2 ) ){
            if ( contains( lineBounds, p1 ) ) {
                myPrint(" 29 ");
                return new int[] { p1.x, p1.y, (int)x2, (int)y2 };
            }
            else {
                myPrint(" 30 ");
                return new int[] { p2.x, p2.y, (int)x2, (int)y2 };
            }
        }
        // Both endpoints outside with two hits: the clipped segment is the chord between the hits.
        myPrint(" 31 ");
        return new int[] { p1.x, p1.y, p2.x, p2.y };
    }

    /**
     * Sorts each axis separately, giving the bounding box as [minX, minY, maxX, maxY]; the corners
     * need not be the segment's endpoints. (10,40)-(30,20) gives [10,20,30,40].
     */
    private static double[] create2DoublePoints( double x1, double y1, double x2, double y2 ) {
        double[] r = null;
        if ( x2 >= x1 ) {
            if ( y2 >= y1 )
                r = new double[]{ x1, y1, x2, y2 };
            else
                r = new double[]{ x1, y2, x2, y1 };
        }
        else {
            if ( y2 >= y1 )
                r = new double[]{ x2, y1, x1, y2 };
            else
                r = new double[]{ x2, y2, x1, y1 };
        }
        myPrintln("return Rectangle2DDouble = "+ r[ 0 ] + ", " + r[ 1 ] + ", " + r[ 2 ] + ", " + r[ 3 ]);
        return r;
    }

    private static boolean contains(Shape s, Point p) {
        return contains( s, p.getX(), p.getY() );
    }

    /**
     * Inclusive on all four edges of the shape's bounding box, unlike Rectangle.contains: for
     * Rectangle(0,0,100,100) the point (100,100) counts as inside here.
     */
    private static boolean contains(Shape s, double x, double y) {
        Rectangle2D r = s.getBounds2D();
        boolean b = r.getX() <= x && r.getX() + r.getWidth() >= x && r.getY() <= y && r.getY() + r.getHeight() >= y;
        myPrintln("Checking contains of (x,y,w,h)=(\n"+r.getX()+",\n"+r.getY()+",\n"+r.getWidth()+",\n"+r.getHeight()+")\n"+"with point               (x,y)=(\n"+x+",\n"+y+"), returns "+b);
        return b;
    }

    private static boolean contains( double[] r, Point p ) {
        return contains( r, p.getX(), p.getY() );
    }

    /**
     * The same inclusive test against a corner array from create2DoublePoints.
     */
    private static boolean contains( double[] r, double x, double y ){
        boolean b = r[ 0 ] <= x && r[ 2 ] >= x && r[ 1 ] <= y && r[ 3 ] >= y;
        myPrintln("Checking contains of (x,y,w,h)=(\n"+r[0]+",\n"+r[1]+",\n"+r[2]+",\n"+r[3]+")\n"+"with point               (x,y)=(\n"+x+",\n"+y+"), returns "+b);
        return b;
    }

    /**
     * Closed-interval overlap of [x1, x1 + w1] and [x2, x2 + w2]. Touching ends count as
     * overlapping, so [0,10] and [10,20] intersect. Both widths are expected to be non-negative.
     */
    private static boolean intersects( double x1, double w1, double x2, double w2 ) {
        boolean b = true;
        if ( x2 + w2 < x1 )
            b = false;
        if ( x2 > x1 + w1 )
            b = false;
        myPrintln( "intersects " + b + ", x1 = " + x1 + ", w1 = " + w1 + ", x2 = " + x2 + ", w2 = " + w2 );
        return b;
    }

    // Debug output, disabled.
    private static void myPrint(String s) {
    }

    /**
     * A no-op like myPrint. Java evaluates arguments before the call, so every call site still
     * builds its string.
     */
    private static void myPrintln(String s) {
    }
}
