// Stand-in for com.dinuscxj:recyclerrefreshlayout: converts the finger's drag distance into the refresh view's offset.
package com.dinuscxj.refresh;

public interface IDragDistanceConverter {
    float convert(float scrollDistance, float refreshDistance);
}
