package pl.jalrelix.flashcards;

/**
 * Anchor for placing an item in the viewport. Screens pass x and y with it; with CENTER_X they
 * pass x as 0, and only y positions the item.
 */
public enum Align {
    /**
     * Do nothing
     */
    NONE,
    /**
     * Align item at center of viewport (on X and Y axis)
     */
    CENTER,
    /**
     * Align item at center of viewport (on X axis)
     */
    CENTER_X,
    /**
     * Align item at center of viewport (on Y axis)
     */
    CENTER_Y,
    /**
     * Align item at the upper left corner of viewport
     */
    LEFT_UPPER,
    /**
     * Align item at the lower left corner of viewport
     */
    LEFT_LOWER,
    /**
     * Align item at the upper right corner of viewport
     */
    RIGHT_UPPER,
    /**
     * Align item at the lower right corner of viewport
     */
    RIGHT_LOWER,
    /**
     * Align item at the center of the left edge of viewport
     */
    LEFT_CENTER,
    /**
     * Align item at the center of the right edge of viewport
     */
    RIGHT_CENTER,
    /**
     * Align item at the center of the upper edge of viewport
     */
    UPPER_CENTER,
    /**
     * Align item at the center of the lower edge of viewport
     */
    LOWER_CENTER
}
