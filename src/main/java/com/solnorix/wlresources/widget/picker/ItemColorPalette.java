package com.solnorix.wlresources.widget.picker;

/**
 * The text colours of a PickView's visible rows, top to bottom; a row between two places gets the
 * blend of their colours.
 */
class ItemColorPalette {
    private int[] colors = new int[0];

    void setColors(int... colors) {
        this.colors = colors;
    }

    int getItemColor(int index) {
        return colors[Math.max(0, Math.min(colors.length - 1, index))];
    }

    /**
     * @param position the row's place in rows, e.g. 2.5 is halfway between rows 2 and 3
     */
    int getInterpolatedColor(float position) {
        int lower = (int) Math.floor(position);
        float fraction = position - lower;
        int from = getItemColor(lower);
        int to = getItemColor(lower + 1);
        int color = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            color |= (Math.round(a + (b - a) * fraction) & 0xFF) << shift;
        }
        return color;
    }
}
