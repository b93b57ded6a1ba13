package pl.jalrelix.flashcards;

/**
 * Kind of animation for AnimatedItem; it decides how the params array is read.
 */
public enum Animation {
    /**
     * No animation
     */
    NONE,
    /**
     * Generate animation using multiple frames
     */
    FRAME,
    /**
     * Rotate around center of item
     */
    ROTATE,
    /**
     * Scale from center of item
     */
    SCALE,
    /**
     * Rotate and scale from center of item
     */
    ROTATE_SCALE
}
