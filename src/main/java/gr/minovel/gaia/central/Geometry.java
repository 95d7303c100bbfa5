package gr.minovel.gaia.central;

import java.awt.Polygon;

public class Geometry
{
    /**
     *  Method 'calculateAngle' calculates relative angle (ie x, y from cx,cy)
     *  taken as the starting point cx-cy
     */
    public static double calculateAngle(int cx, int cy, int x, int y)
    {
        double deltax = (x-cx);
        // Screen y grows downward, so it is flipped to make up positive.
        double deltay = (cy-y);
        double theta = 0.0;
        // Result is degrees clockwise from straight up: a point to the right gives 360+0-90-180 =
        // 90, left gives 270, down gives 180.
        theta = -theta + (deltax==0 ? (deltay>=0 ? 0 : 180) :
            360 + Math.toDegrees((Math.atan(-deltay/deltax))) - 90 - (deltax>0 ? 180 : 0));
        return theta;
    }

    /**
     *  Method 'xyInPoly' checks whether a point x,y lies within a polygon defined
     *  by the array "points".
     */
    public static final boolean xyInPoly(int x, int y, int[] points) {
        Polygon poly = getPolygon(points);
        return poly.contains(x,y);
    }

    public static Polygon getPolygon(int[] points)
    {
        // Points are interleaved x,y pairs; an odd trailing value is ignored.
        int vertices = points.length/2;
        int[] xpoints = new int[vertices];
        int[] ypoints = new int[vertices];
        int p = 0;
        for (int i=0; i<vertices; i++)
        {
            xpoints[i]=points[p++];
            ypoints[i]=points[p++];
        }
        return new Polygon(xpoints,ypoints,vertices);
    }
}
