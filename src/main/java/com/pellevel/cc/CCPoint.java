/*
 * A point whose global name is its plain name and whose value always reads as 0.0.
 */
package com.pellevel.cc;

import pellevel.net.DBPoint;

public class CCPoint extends DBPoint{

    @Override
    public String getGlobalName() {
        return getName();
    }

    @Override
    public double getValue() {
        return 0.0;
    }

}
