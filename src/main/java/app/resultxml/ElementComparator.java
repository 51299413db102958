/*
 * Declares one boolean method that takes two positions and two DOM elements.
 */
package app.resultxml;

import org.w3c.dom.Element;

public class ElementComparator
{
    public final boolean matchElements(int unmutablePosition, int mutablePosition, Element mutableElement, Element unmutableElement)
    {
        throw null;
    }
}
