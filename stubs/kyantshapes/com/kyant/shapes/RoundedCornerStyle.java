// Stand-in for kyant shapes' corner style (the library is not on the Maven mirror).
package com.kyant.shapes;

/**
 * How a rounded corner is drawn: Circular as a plain circular arc, Continuous as a smoothed curve
 * that eases into the straight edges.
 */
public enum RoundedCornerStyle {
    Circular,
    Continuous
}
