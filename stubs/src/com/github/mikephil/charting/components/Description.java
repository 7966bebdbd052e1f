// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): chart description (no text is set by the app).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
