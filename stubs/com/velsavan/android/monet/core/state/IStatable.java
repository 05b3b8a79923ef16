// Stand-in for the state contract of the maker's Monet image library (com.velsavan.android.monet.core.state), which
// the first commit lacks: an object with an int state code.
package com.velsavan.android.monet.core.state;

public interface IStatable {
    int getState();

    void setState(int newState);
}
